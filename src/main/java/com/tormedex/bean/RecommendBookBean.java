/*
 * Turns the "pri.recommend" array of a successful response into BookSimpleBean items and lets
 * callers pick the first item of a given type. parseJSON lets PublicBean read the common part and
 * reads the list only when isSuccess reports success, so for a failed response recommend stays
 * null.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐书籍实体
 *
 */


public class RecommendBookBean extends PublicBean<RecommendBookBean> {

    /**
     * Null when the response failed, had no "pri", or its array was empty; both lookups below
     * return null in those cases.
     */
    public List<BookSimpleBean> recommend;

    /**
     * Returns the first non-null item whose type is 2, or null; for item types [0, 2, 2] it
     * returns the second item.
     */
    public BookSimpleBean getDialogBean() {
        if (recommend != null && recommend.size() > 0) {
            for (BookSimpleBean pb : recommend) {
                if (pb != null) {
                    if (pb.type == 2) {
                        return pb;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getDialogBean but for type 1; for item types [1, 0, 1] it returns the first
     * item.
     */
    public BookSimpleBean getZZRecBean() {
        if (recommend != null && recommend.size() > 0) {
            for (BookSimpleBean pb : recommend) {
                if (pb != null) {
                    if (pb.type == 1) {
                        return pb;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public RecommendBookBean parseJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        super.parseJSON(jsonObject);
        if (isSuccess()) {
            JSONObject bookObject = jsonObject.optJSONObject("pri");

            if (bookObject != null) {
                JSONArray bookArray = bookObject.optJSONArray("recommend");
                if (bookArray != null && bookArray.length() > 0) {
                    recommend = new ArrayList<BookSimpleBean>();
                    for (int i = 0; i < bookArray.length(); i++) {
                        JSONObject bookJsonObject = bookArray.optJSONObject(i);
                        if (bookJsonObject != null) {
                            // Entries that are not JSON objects are skipped, so recommend can be
                            // shorter than the array.
                            BookSimpleBean book = new BookSimpleBean();
                            book.parseJSON(bookJsonObject);
                            recommend.add(book);
                        }
                    }
                }
            }
        }
        return this;
    }

}
