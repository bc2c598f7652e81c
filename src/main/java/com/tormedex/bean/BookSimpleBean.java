/*
 * Holds one recommended book read from a JSON object and offers small checks on it. parseJSON
 * fills each field with org.json's opt getters, so a missing number becomes 0 and a missing string
 * becomes an empty string. It returns the same instance, which lets list builders add the result
 * of the call directly.
 */
package com.tormedex.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.iss.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流推荐书籍实体
 *
 */


public class BookSimpleBean extends BaseBean<BookSimpleBean> {

    public int type;//类型  0：普通书籍；1：站站推专用；2：分册专用
    public String bookName;
    public String bookId;
    public String coverWap;
    public String author;
    public String introduction;
    public int hot;//站站推热度
    public String shortIntro;
    public int marketStatus;
    /**
     * Stays null when the JSON has no "tags" array or an empty one, so readers must null-check it
     * rather than only testing its size.
     */
    public List<String> tags;
    public String degree;//等级

    public boolean isFree() {
        // True only for marketStatus 3; a missing "marketStatus" key parses as 0 and therefore
        // reads as not free.
        return marketStatus == 3;
    }

    @Override
    public BookSimpleBean parseJSON(JSONObject jsonObject) {
        // A null input returns null instead of this, so a caller that adds the chained result to a
        // list stores null.
        if (jsonObject == null) {
            return null;
        }
        hot = jsonObject.optInt("hot");
        type = jsonObject.optInt("type");
        this.bookName = jsonObject.optString("book_name");
        this.bookId = jsonObject.optString("book_id");
        this.coverWap = jsonObject.optString("cover_wap");
        this.author = jsonObject.optString("author");
        this.introduction = jsonObject.optString("introduction");
        this.shortIntro = jsonObject.optString("shortIntro");
        this.marketStatus = jsonObject.optInt("marketStatus");
        degree = jsonObject.optString("degree");
        // A JSONException from getString ends the loop, and the exception is printed; tags then
        // keeps only the elements read before the failure.
        try {
            JSONArray arr = jsonObject.optJSONArray("tags");
            if (arr != null && arr.length() > 0) {
                tags = new ArrayList<String>();
                for (int i = 0; i < arr.length(); i++) {
                    tags.add(arr.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }


    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public BookSimpleBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }


    @Override
    public String toString() {
        // Lists only the name, id, cover, author, introduction and tags; type, hot, shortIntro,
        // marketStatus and degree are left out.
        return "BookSimpleBean{" +
                "bookName='" + bookName + '\'' +
                ", bookId='" + bookId + '\'' +
                ", coverWap='" + coverWap + '\'' +
                ", author='" + author + '\'' +
                ", introduction='" + introduction + '\'' +
                ", tags=" + tags +
                '}';
    }

    /**
     * Because optString yields an empty string for a missing key, a bean parsed from JSON without
     * "book_id" counts as empty here.
     */
    public boolean notEmpty() {
        return !TextUtils.isEmpty(bookId);
    }
}
