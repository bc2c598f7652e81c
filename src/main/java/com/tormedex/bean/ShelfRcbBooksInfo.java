/*
 * Parses a shelf recommendation response. The "pub" object becomes a PublicResBean that decides
 * success, and the "pri.books" array becomes book detail beans. While parsing, each book is looked
 * up by id in the local book database and kept only if it is not found there. parseJSON therefore
 * queries the database and needs the application context from AppContextHolder.
 */
package com.tormedex.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.tormedex.AppContextHolder;
import com.tormedex.utils.BookDbUtils;
import com.iss.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信息流推荐书籍实体
 *
 */


public class ShelfRcbBooksInfo extends BaseBean<ShelfRcbBooksInfo> {

    public List<BookInfoResBeanInfo.BookDetailInfoResBean> books;

    public PublicResBean publicResBean;

    public boolean isSuccess() {
        // Success needs a "pub" object whose status equals "0"; a response without "pub" leaves
        // publicResBean null and counts as failed.
        return publicResBean != null && publicResBean.getStatus().equals("0");
    }

    public boolean isContainBooks() {
        return books != null && books.size() > 0;
    }

    @Override
    public ShelfRcbBooksInfo parseJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject pubObject = jsonObject.optJSONObject("pub");
        if (pubObject != null) {
            publicResBean = new PublicResBean();
            publicResBean.parseJSON(pubObject);
        }

        JSONObject bookObject = jsonObject.optJSONObject("pri");
        if (bookObject != null) {
            JSONArray bookArray = bookObject.optJSONArray("books");
            // A null books list means either no "pri" data or an empty array; isContainBooks
            // covers both.
            if (bookArray != null && bookArray.length() > 0) {
                books = new ArrayList<BookInfoResBeanInfo.BookDetailInfoResBean>();
                for (int i = 0; i < bookArray.length(); i++) {
                    JSONObject bookJsonObject = bookArray.optJSONObject(i);
                    // BookDetailInfoResBean is an inner class of BookInfoResBeanInfo, so each book
                    // needs a new outer instance to be created.
                    BookInfoResBeanInfo.BookDetailInfoResBean book = (new BookInfoResBeanInfo()).new BookDetailInfoResBean();
                    book.parseJSON(bookJsonObject);

                    //推荐新书添加到书籍列表过滤已经在书架的书籍
                    if (BookDbUtils.queryBookInfoById(AppContextHolder.getContext(), book.bookId) == null) {
                        books.add(book);
                    }
                }
            }
        }

        return this;
    }


    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ShelfRcbBooksInfo cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
