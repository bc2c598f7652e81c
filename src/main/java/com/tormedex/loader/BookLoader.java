/*
 * Loads a book for reading through one shared instance. It requests the detail, saves the book and
 * its chapters with BookChapterService, then reads the saved rows back to choose the chapter to
 * open. The chapter comes from the database rather than the response, so a stored current chapter
 * is preferred over the first one.
 */
package com.tormedex.loader;

import android.content.Context;

import com.tormedex.bean.BookInfoResBeanInfo;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.net.BookDetailRequester;
import com.tormedex.service.BookChapterService;
import com.tormedex.utils.BookDbUtils;

import java.util.List;

/**
 * 加载书籍：取详情与章节，保存，给出要打开的章节
 */
public class BookLoader {

    private static final BookLoader INSTANCE = new BookLoader();

    public static BookLoader getInstance() {
        return INSTANCE;
    }

    /**
     * @param addToShelf 同时加入书架
     * @return 要打开的章节为当前阅读的章节，没有则为第一章；书籍不存在时结果不成功
     * @throws Exception 无网络或请求失败
     */
    public BookLoadResult loadBook(Context context, String bookId, boolean addToShelf) throws Exception {
        BookLoadResult result = new BookLoadResult();
        BookInfoResBeanInfo info = BookDetailRequester.getInstance(context).getBookInfo(bookId);
        if (!info.isSuccess()) {
            // A failed status leaves catelog null, so the result reports failure.
            return result;
        }
        List<BookInfoResBeanInfo.BookChapterBean> chapters = info.bookInfoResBean.getBookChapterBeanList();
        BookChapterService.saveBookAndChapters(context, chapters, info.bookInfoResBean.getBookDetailInfoResBean(), addToShelf, null);
        BookInfo bookInfo = BookDbUtils.queryBookInfoById(context, bookId);
        result.catelog = BookDbUtils.queryCatelogInfo(context, bookId, bookInfo.currentCatelogId);
        // Falls back to the response's first chapter when no row matches the current chapter id.
        // An empty chapter list leaves catelog null and the result unsuccessful.
        if (result.catelog == null && !chapters.isEmpty()) {
            result.catelog = BookDbUtils.queryCatelogInfo(context, bookId, chapters.get(0).chapterId);
        }
        return result;
    }
}
