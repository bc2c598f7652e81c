/*
 * Parses a response whose "pri" object carries a finished/serial flag, a tip text and a "data"
 * list of recommendation groups. Each group holds display and jump settings plus its own "books"
 * list of BookSimpleBean items. The outer parseJSON lets PublicBean read the common part first,
 * then builds one ChaseRecommendBean per object in "data", and each group in turn parses its
 * books. Array entries that are not objects are skipped, so a list can be shorter than its JSON
 * array.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信息流推荐书籍实体
 *
 */


public class ChaseRecommendBeanInfo extends PublicBean {
    public String showTips;
    public Integer isEnd;
    public String bookId;
    public String bookName;
    public List<ChaseRecommendBean> recommendBeans;


    @Override
    public ChaseRecommendBeanInfo parseJSON(JSONObject jsonObject) {
        super.parseJSON(jsonObject);
        if (jsonObject == null) {
            return null;
        }
        JSONObject bookObject = jsonObject.optJSONObject("pri");
        if (bookObject != null) {
            // A "pri" object without "is_end" defaults to 0, so the book then reads as serial
            // rather than as neither.
            isEnd = bookObject.optInt("is_end", 0);
            showTips = bookObject.optString("show_tips");
            JSONArray bookArray = bookObject.optJSONArray("data");
            if (bookArray != null) {
                // Created whenever "data" is an array, even an empty one; isExistData returns
                // false for both the null and the empty case.
                recommendBeans = new ArrayList<ChaseRecommendBean>();
                for (int i = 0; i < bookArray.length(); i++) {
                    JSONObject bookJsonObject = bookArray.optJSONObject(i);
                    if (bookJsonObject != null) {
                        // ChaseRecommendBean is a non-static inner class, so it is created through
                        // this outer instance and keeps a reference to it.
                        recommendBeans.add(new ChaseRecommendBean().parseJSON(bookJsonObject));
                    }
                }
            }
        }
        return this;

    }


    public boolean isExistData() {

        return recommendBeans != null && recommendBeans.size() > 0;
    }

    public boolean isEndBook() {
        // isEnd is only set when "pri" exists; without it the book is neither finished nor
        // serial.
        return isEnd != null && isEnd == 1;
    }

    public boolean isSerialBook() {
        return isEnd != null && isEnd == 0;
    }

    public class ChaseRecommendBean extends PublicBean {
        public String logName;
        public String name;
        public Integer bookSize;

        public Integer jumpType;
        public String url;

        public String moreName;
        public Integer moreType;
        public List<BookSimpleBean> simpleBeans;

        public ChaseRecommendBean() {

        }

        @Override
        public ChaseRecommendBean parseJSON(JSONObject jsonObject) {
            super.parseJSON(jsonObject);
            if (jsonObject == null) {
                return null;
            }
            this.logName = jsonObject.optString("log_name");
            this.name = jsonObject.optString("name");
            // Absent numeric keys in a group default to -1 rather than 0, so a missing book_size,
            // jump_type or more_type differs from a sent 0.
            this.bookSize = jsonObject.optInt("book_size", -1);
            this.jumpType = jsonObject.optInt("jump_type", -1);
            this.url = jsonObject.optString("url");
            this.moreName = jsonObject.optString("more_name");
            this.moreType = jsonObject.optInt("more_type", -1);
            JSONArray bookArray = jsonObject.optJSONArray("books");

            if (bookArray != null) {
                simpleBeans = new ArrayList<BookSimpleBean>();
                for (int i = 0; i < bookArray.length(); i++) {
                    JSONObject bookJsonObject = bookArray.optJSONObject(i);
                    if (bookJsonObject != null) {
                        // Each book is parsed with BookSimpleBean's own rules, including its
                        // empty-string and zero defaults.
                        simpleBeans.add(new BookSimpleBean().parseJSON(bookJsonObject));
                    }
                }
            }
            return this;
        }


        //是不是强跳
        public boolean isBsJump() {
            // True only when jump_type is 2; a group parsed without that key holds -1 and gives
            // false.
            return jumpType == 2;
        }


    }
}
