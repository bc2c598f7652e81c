/*
 * Parses one page of books in a category: the title, the is_more paging flag and the books under
 * pri, each read into a SpecialBook. books starts as an empty list and parseJSON appends to it, so
 * a response without pri or books leaves it empty rather than null.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类下的书籍分页（/type/books）
 */
public class SpecialPayBean extends PublicBean<SpecialPayBean> {

    public String title;

    public List<SpecialBook> books = new ArrayList<>();

    /**
     * Only 1 means another page exists. A missing key reads as 0, which ends paging.
     */
    private int isMore;

    @Override
    public SpecialPayBean parseJSON(JSONObject jsonObject) {
        if (super.parseJSON(jsonObject) == null) {
            return null;
        }
        JSONObject priObject = jsonObject.optJSONObject("pri");
        if (priObject != null) {
            title = priObject.optString("title");
            isMore = priObject.optInt("is_more");
            JSONArray array = priObject.optJSONArray("books");
            // Elements that are not objects are skipped, so the list never holds null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    books.add(new SpecialBook().parseJSON(object));
                }
            }
        }
        return this;
    }

    public boolean isMore() {
        return isMore == 1;
    }

    public static class SpecialBook {
        public String bookId;
        public String bookName;
        public String author;
        public String coverWap;
        public String introduction;

        public SpecialBook parseJSON(JSONObject jsonObject) {
            bookId = jsonObject.optString("book_id");
            bookName = jsonObject.optString("book_name");
            author = jsonObject.optString("author");
            coverWap = jsonObject.optString("cover_wap");
            introduction = jsonObject.optString("introduction");
            return this;
        }
    }
}
