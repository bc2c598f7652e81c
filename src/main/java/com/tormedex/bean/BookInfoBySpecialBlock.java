/*
 * One book in a topic list, with a static parser that turns a /topic/books response into a list of
 * these read-only beans.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题里的一本书（/topic/books）
 */
public class BookInfoBySpecialBlock {

    private String bookId;
    private String bookName;
    private String author;
    private String coverWap;
    private String introduction;

    /**
     * 解析专题书单；接口失败时返回 null
     */
    public static List<BookInfoBySpecialBlock> parseList(JSONObject jsonObject) {
        // A plain PublicBean is used only to read the shared status; when that status is not
        // success, the method returns null.
        PublicBean publicBean = new PublicBean();
        publicBean.parseJSON(jsonObject);
        if (!publicBean.isSuccess()) {
            return null;
        }
        List<BookInfoBySpecialBlock> list = new ArrayList<>();
        // A missing books array gives an empty list, and entries that are not objects are skipped.
        JSONArray array = jsonObject.optJSONObject("pri").optJSONArray("books");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                BookInfoBySpecialBlock book = new BookInfoBySpecialBlock();
                // optString returns an empty string rather than null for a missing key, so the
                // getters of a parsed bean never return null.
                book.bookId = object.optString("book_id");
                book.bookName = object.optString("book_name");
                book.author = object.optString("author");
                book.coverWap = object.optString("cover_wap");
                book.introduction = object.optString("introduction");
                list.add(book);
            }
        }
        return list;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverWap() {
        return coverWap;
    }

    public String getIntroduction() {
        return introduction;
    }
}
