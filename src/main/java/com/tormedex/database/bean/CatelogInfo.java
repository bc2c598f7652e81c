/*
 * Maps a chapter row to and from the database. path points at the chapter's content file, and
 * currentPos is the reading position. isAvailable checks that file through FileUtils, so a row
 * alone does not mean the content is local. beanToValues passes currentPos as null when it is 0,
 * the same way BookInfo treats its integer fields.
 */
package com.tormedex.database.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;
import com.iss.db.TableColumn.Types;
import com.tormedex.utils.FileUtils;

/**
 * 章节实体（表 CatelogInfo，按 _id 即保存顺序排列）。
 * beanToValues 同 BookInfo：只放设置过的字段，再存章节不会清掉阅读位置。
 */
public class CatelogInfo extends BaseBean<CatelogInfo> {

    @TableColumn(type = Types.TEXT, isIndex = true)
    public String bookid;
    @TableColumn(type = Types.TEXT)
    public String catelogid;
    @TableColumn(type = Types.TEXT)
    public String catelogname;
    /**
     * 章节内容文件
     */
    @TableColumn(type = Types.TEXT)
    public String path;
    /**
     * 阅读位置
     */
    @TableColumn(type = Types.INTEGER)
    public long currentPos;

    /**
     * 章节内容已在本地
     */
    public boolean isAvailable() {
        return FileUtils.exists(path);
    }

    @Override
    public CatelogInfo cursorToBean(Cursor cursor) {
        bookid = cursor.getString(cursor.getColumnIndex("bookid"));
        catelogid = cursor.getString(cursor.getColumnIndex("catelogid"));
        catelogname = cursor.getString(cursor.getColumnIndex("catelogname"));
        path = cursor.getString(cursor.getColumnIndex("path"));
        // Read as long to match the field; the column is declared INTEGER, which SQLite stores in
        // up to 64 bits.
        currentPos = cursor.getLong(cursor.getColumnIndex("currentPos"));
        return this;
    }

    @Override
    public ContentValues beanToValues() {
        ContentValues values = new ContentValues();
        putContentValue(values, "bookid", bookid);
        putContentValue(values, "catelogid", catelogid);
        putContentValue(values, "catelogname", catelogname);
        putContentValue(values, "path", path);
        // A stored position of 0 and no position both become null here.
        putContentValue(values, "currentPos", currentPos == 0 ? null : currentPos);
        return values;
    }
}
