/*
 * Maps a book row to and from the database. The TableColumn annotations describe the columns,
 * cursorToBean reads every column by name, and beanToValues builds the values to write. Each
 * integer field is passed as null when it is 0, so zero and unset reach putContentValue the same
 * way a null string does. isComic and isFreeControl only compare the stored codes bookType and
 * marketStatus.
 */
package com.tormedex.database.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;
import com.iss.db.TableColumn.Types;

/**
 * 书籍实体（表 BookInfo）。
 * beanToValues 只放设置过的字段（字符串非 null，整数非 0），所以更新只改这些列。
 */
public class BookInfo extends BaseBean<BookInfo> {

    /**
     * Indexed column. BookLoader looks rows up by this id.
     */
    @TableColumn(type = Types.TEXT, isIndex = true)
    public String bookid;
    @TableColumn(type = Types.TEXT)
    public String bookname;
    /**
     * 1 完结，2 连载
     */
    @TableColumn(type = Types.INTEGER)
    public int bookstatus;
    /**
     * 每章价格
     */
    @TableColumn(type = Types.TEXT)
    public String price;
    /**
     * 2 在书架
     */
    @TableColumn(type = Types.INTEGER)
    public int isAddBook;
    @TableColumn(type = Types.INTEGER)
    public int hasRead;
    @TableColumn(type = Types.TEXT)
    public String time;
    /**
     * 书籍来源（JSON）
     */
    @TableColumn(type = Types.TEXT)
    public String readerFrom;
    @TableColumn(type = Types.TEXT)
    public String currentCatelogId;
    /**
     * 2 漫画
     */
    @TableColumn(type = Types.INTEGER)
    public int bookType;
    /**
     * 3 限免
     */
    @TableColumn(type = Types.INTEGER)
    public int marketStatus;

    public boolean isComic() {
        return bookType == 2;
    }

    /**
     * 是否限免
     */
    public boolean isFreeControl(Context context) {
        return marketStatus == 3;
    }

    @Override
    public BookInfo cursorToBean(Cursor cursor) {
        // Every column named here must be in the cursor's projection, because getColumnIndex gives
        // -1 for an absent name.
        bookid = cursor.getString(cursor.getColumnIndex("bookid"));
        bookname = cursor.getString(cursor.getColumnIndex("bookname"));
        bookstatus = cursor.getInt(cursor.getColumnIndex("bookstatus"));
        price = cursor.getString(cursor.getColumnIndex("price"));
        isAddBook = cursor.getInt(cursor.getColumnIndex("isAddBook"));
        hasRead = cursor.getInt(cursor.getColumnIndex("hasRead"));
        time = cursor.getString(cursor.getColumnIndex("time"));
        readerFrom = cursor.getString(cursor.getColumnIndex("readerFrom"));
        currentCatelogId = cursor.getString(cursor.getColumnIndex("currentCatelogId"));
        bookType = cursor.getInt(cursor.getColumnIndex("bookType"));
        marketStatus = cursor.getInt(cursor.getColumnIndex("marketStatus"));
        return this;
    }

    @Override
    public ContentValues beanToValues() {
        ContentValues values = new ContentValues();
        putContentValue(values, "bookid", bookid);
        putContentValue(values, "bookname", bookname);
        // Example: a bean with only bookid and isAddBook 2 set passes those two values and null
        // for bookname, bookstatus and every other column.
        putContentValue(values, "bookstatus", bookstatus == 0 ? null : bookstatus);
        putContentValue(values, "price", price);
        putContentValue(values, "isAddBook", isAddBook == 0 ? null : isAddBook);
        putContentValue(values, "hasRead", hasRead == 0 ? null : hasRead);
        putContentValue(values, "time", time);
        putContentValue(values, "readerFrom", readerFrom);
        putContentValue(values, "currentCatelogId", currentCatelogId);
        putContentValue(values, "bookType", bookType == 0 ? null : bookType);
        putContentValue(values, "marketStatus", marketStatus == 0 ? null : marketStatus);
        return values;
    }
}
