/*
 * Persists a book fetched from the server. It upserts the book row with only the detail fields,
 * the optional shelf flag and the source. It then writes each chapter's text as a UTF-8 file named
 * by chapter id under the book's directory and builds one catalogue row per chapter pointing at
 * that file. The rows are saved in list order in one call after every file is written. A failed
 * file write throws IOException before any chapter row is saved, though the book row is already
 * stored by then.
 */
package com.tormedex.service;

import android.content.Context;

import com.tormedex.bean.BookInfoResBeanInfo;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.utils.BookDbUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存书籍及其章节
 */
public class BookChapterService {

    /**
     * 书籍只写详情中的字段；章节内容写成书籍目录下的文件，章节行按顺序保存
     *
     * @param addToShelf 加入书架（isAddBook = 2）
     * @param readerFrom 书籍来源，null 时不改
     */
    public static void saveBookAndChapters(Context context, List<BookInfoResBeanInfo.BookChapterBean> chapters,
                                           BookInfoResBeanInfo.BookDetailInfoResBean detail, boolean addToShelf, String readerFrom) throws IOException {
        BookInfo bookInfo = new BookInfo();
        bookInfo.bookid = detail.bookId;
        bookInfo.bookname = detail.bookName;
        bookInfo.bookstatus = detail.status;
        bookInfo.price = detail.price;
        bookInfo.readerFrom = readerFrom;
        if (addToShelf) {
            bookInfo.isAddBook = 2;
            // The shelf time is the current time in milliseconds, stored as a decimal string.
            bookInfo.time = System.currentTimeMillis() + "";
        }
        // Runs before any file is written, so the book row exists even if a chapter write later
        // fails.
        BookDbUtils.updateBookInfoFields(context, bookInfo);

        File dir = BookDbUtils.getBookDir(context, detail.bookId);
        // mkdirs also returns false when the directory already exists, so its result is not
        // checked; a directory that cannot be created surfaces as an exception from the first
        // FileOutputStream.
        dir.mkdirs();
        ArrayList<CatelogInfo> catelogs = new ArrayList<>();
        for (BookInfoResBeanInfo.BookChapterBean chapter : chapters) {
            // An existing file for the same chapter id is overwritten.
            File file = new File(dir, chapter.chapterId);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(chapter.content.getBytes("UTF-8"));
            } finally {
                // Closed in finally so a failed write still releases the file handle before the
                // exception propagates.
                out.close();
            }
            CatelogInfo catelog = new CatelogInfo();
            catelog.bookid = detail.bookId;
            catelog.catelogid = chapter.chapterId;
            catelog.catelogname = chapter.chapterName;
            catelog.path = file.getAbsolutePath();
            catelogs.add(catelog);
        }
        BookDbUtils.saveCatelogs(context, catelogs);
    }
}
