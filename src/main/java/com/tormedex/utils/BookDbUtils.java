/*
 * Reads and writes the BookInfo and CatelogInfo tables through the IssDBFactory database, and
 * manages each book's file directory under the app's files dir. Every access first calls
 * updateTable for the bean class before getting the database. query maps rows back to beans in _id
 * order, and findFollowingCatelogs relies on that order for chapter order. Writes are upserts:
 * update by key, then insert when no row matched, using only the fields beanToValues emits.
 * Deletes remove a book's catalogue rows by id, or its directory recursively.
 */
package com.tormedex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iss.bean.BaseBean;
import com.iss.db.IssDBFactory;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 书籍与章节的数据库操作（IssDBFactory 的表 BookInfo、CatelogInfo）
 */
public class BookDbUtils {

    private static SQLiteDatabase getDatabase(Class<?> beanClass) {
        IssDBFactory factory = IssDBFactory.getInstance();
        factory.updateTable(beanClass);
        return factory.getDatabase();
    }

    private static <T extends BaseBean<T>> ArrayList<T> query(Class<T> beanClass, String selection, String[] args, String limit) {
        ArrayList<T> list = new ArrayList<>();
        // The table name is the bean's simple class name; rows come back sorted by _id and capped
        // by limit, where null means no cap.
        Cursor cursor = getDatabase(beanClass).query(beanClass.getSimpleName(), null, selection, args, null, null, "_id", limit);
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a fresh instance via the no-argument constructor; reflection
                // failures are rethrown unchecked.
                list.add(beanClass.newInstance().cursorToBean(cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public static BookInfo queryBookInfoById(Context context, String bookid) {
        ArrayList<BookInfo> list = query(BookInfo.class, "bookid=?", new String[]{bookid}, "1");
        // Limit 1, so if several rows share a bookid, only the one with the lowest _id is
        // returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return 该章节，catelogid 为 null（未读过）或不存在时为 null
     */
    public static CatelogInfo queryCatelogInfo(Context context, String bookid, String catelogid) {
        // Returns early for a book with no current chapter without touching the database.
        if (catelogid == null) {
            return null;
        }
        ArrayList<CatelogInfo> list = query(CatelogInfo.class, "bookid=? AND catelogid=?", new String[]{bookid, catelogid}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 该章之后的章节，最多 count 个
     */
    public static ArrayList<CatelogInfo> findFollowingCatelogs(Context context, CatelogInfo catelogInfo, int count) {
        // The subquery finds the current chapter's _id, and rows with a larger _id follow it. For
        // example, with chapters at _id 4, 5, 6 and 7 and the current one at 5, count 2 returns 6
        // and 7. If the current chapter is not stored, the subquery is NULL and nothing matches.
        return query(CatelogInfo.class, "bookid=? AND _id>(SELECT _id FROM CatelogInfo WHERE bookid=? AND catelogid=?)",
                new String[]{catelogInfo.bookid, catelogInfo.bookid, catelogInfo.catelogid}, String.valueOf(count));
    }

    /**
     * 只更新设置过的字段（见 BookInfo.beanToValues）；书籍不存在时插入
     */
    public static void updateBookInfoFields(Context context, BookInfo bookInfo) {
        SQLiteDatabase db = getDatabase(BookInfo.class);
        ContentValues values = bookInfo.beanToValues();
        // update returns the number of rows changed; 0 means no row has this bookid, so the same
        // values are inserted.
        if (db.update("BookInfo", values, "bookid=?", new String[]{bookInfo.bookid}) == 0) {
            db.insert("BookInfo", null, values);
        }
    }

    /**
     * 把阅读器中的书籍信息写回数据库
     */
    public static void syncBookInfo(Context context, BookInfo bookInfo) {
        updateBookInfoFields(context, bookInfo);
    }

    /**
     * 保存章节：已有的章节只更新设置过的字段，新的按顺序插入
     */
    public static void saveCatelogs(Context context, List<CatelogInfo> catelogs) {
        SQLiteDatabase db = getDatabase(CatelogInfo.class);
        // One transaction commits the whole batch together; if any write throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        db.beginTransaction();
        try {
            for (CatelogInfo catelog : catelogs) {
                ContentValues values = catelog.beanToValues();
                if (db.update("CatelogInfo", values, "bookid=? AND catelogid=?", new String[]{catelog.bookid, catelog.catelogid}) == 0) {
                    // New chapters are inserted in list order, so their _id order matches reading
                    // order; existing chapters keep their _id and therefore their place.
                    db.insert("CatelogInfo", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteNovelCatalog(Context context, String bookid) {
        // Removes every chapter row of the book; the chapter files stay on disk.
        getDatabase(CatelogInfo.class).delete("CatelogInfo", "bookid=?", new String[]{bookid});
    }

    public static void deleteComicCatalog(Context context, String bookid) {
        // Comic and novel chapters share the CatelogInfo table, so this is the same delete.
        deleteNovelCatalog(context, bookid);
    }

    public static void deleteComicFiles(Context context, String bookid) {
        deleteFile(getBookDir(context, bookid));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion; children
        // are deleted first because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result is not checked, so a file that cannot be deleted stays without any error.
        file.delete();
    }

    /**
     * 书籍的本地文件目录（章节内容）
     */
    public static File getBookDir(Context context, String bookid) {
        // Each book gets its own folder under the internal files dir, e.g. bookid 123 maps to
        // books/123 there; BookChapterService writes chapter files into it.
        return new File(context.getFilesDir(), "books/" + bookid);
    }
}
