/*
 * Parses both rank responses with one class. pri may hold rank_tops, each a first-level rank with
 * its second-level ranks, and a page of books with an is_more flag. Each outer list is created
 * only when its array is present, so a null list means the key was absent, while an empty list
 * means the array was empty. isContainsTops tells whether tops came back with content, and
 * isMoreData tells whether another page can be requested.
 */
package com.tormedex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜：榜单（/rank/tops）与榜单书籍分页（/rank/books）
 */
public class RankTopResBeanInfo extends PublicBean<RankTopResBeanInfo> {

    /**
     * Null until a rank_tops array is parsed. Elements that are not objects are skipped.
     */
    public List<RandTopBean> rankTopResBean;

    public String utime;

    public List<BookSimpleBean> books;

    /**
     * Raw is_more value. Only 1 counts as more, and a missing key reads as 0, which ends paging.
     */
    private int isMore;

    @Override
    public RankTopResBeanInfo parseJSON(JSONObject jsonObject) {
        if (super.parseJSON(jsonObject) == null) {
            return null;
        }
        JSONObject priObject = jsonObject.optJSONObject("pri");
        if (priObject == null) {
            return this;
        }
        // Read before the arrays, so a pri with no lists still sets utime and the paging flag.
        utime = priObject.optString("utime");
        isMore = priObject.optInt("is_more");
        JSONArray topArray = priObject.optJSONArray("rank_tops");
        if (topArray != null) {
            rankTopResBean = new ArrayList<>();
            for (int i = 0; i < topArray.length(); i++) {
                JSONObject topObject = topArray.optJSONObject(i);
                if (topObject != null) {
                    rankTopResBean.add(new RandTopBean().parseJSON(topObject));
                }
            }
        }
        JSONArray bookArray = priObject.optJSONArray("books");
        if (bookArray != null) {
            books = new ArrayList<>();
            for (int i = 0; i < bookArray.length(); i++) {
                JSONObject bookObject = bookArray.optJSONObject(i);
                if (bookObject != null) {
                    books.add(new BookSimpleBean().parseJSON(bookObject));
                }
            }
        }
        return this;
    }

    public boolean isContainsTops() {
        // False both when rank_tops is absent and when it is an empty array.
        return rankTopResBean != null && rankTopResBean.size() > 0;
    }

    public boolean isMoreData() {
        return isMore == 1;
    }

    /**
     * 一级榜单
     */
    public static class RandTopBean implements Serializable {
        public String id;
        public String name;
        public List<RandSecondBean> rankSecondResBeans;

        public RandTopBean parseJSON(JSONObject jsonObject) {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            // Always a list here, empty when rank_seconds is missing, unlike the outer lists,
            // which stay null.
            rankSecondResBeans = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("rank_seconds");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        rankSecondResBeans.add(new RandSecondBean().parseJSON(object));
                    }
                }
            }
            return this;
        }
    }

    /**
     * 二级榜单
     */
    public static class RandSecondBean implements Serializable {
        public String id;
        public String name;

        public RandSecondBean parseJSON(JSONObject jsonObject) {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            return this;
        }
    }
}
