/*
 * Parses a /book/details response. After PublicBean parses the shared fields, each object in
 * pri.books becomes one BookInfoResBean holding that book's detail and chapters.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多本书的详情与章节（/book/details）
 */
public class BookDetailListBeanInfo extends PublicBean<BookDetailListBeanInfo> {

    public List<BookInfoResBeanInfo.BookInfoResBean> listBookDetailBean;

    @Override
    public BookDetailListBeanInfo parseJSON(JSONObject jsonObject) {
        // A null from the shared parse aborts, and the whole result is null.
        if (super.parseJSON(jsonObject) == null) {
            return null;
        }
        JSONObject priObject = jsonObject.optJSONObject("pri");
        JSONArray array = priObject != null ? priObject.optJSONArray("books") : null;
        // With no pri object or no books array, the list stays null rather than empty; entries
        // that are not objects are skipped.
        if (array != null) {
            listBookDetailBean = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    // BookInfoResBean is a non-static inner class, so a throwaway outer
                    // BookInfoResBeanInfo is created to construct each entry.
                    listBookDetailBean.add(new BookInfoResBeanInfo().new BookInfoResBean().parseJSON(object));
                }
            }
        }
        return this;
    }
}
