/*
 * Parses a /book/info response into nested inner-class beans. The outer bean keeps the shared
 * status through PublicBean and, on success, a BookInfoResBean built from pri. That bean holds one
 * BookDetailInfoResBean from the "book" object and one BookChapterBean per entry of "chapters".
 * The inner classes are non-static, so each one needs an outer instance to be created, as
 * BookDetailListBeanInfo does for every list entry.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书籍详情与章节（/book/info；/book/details 的每一项）
 */
public class BookInfoResBeanInfo extends PublicBean<BookInfoResBeanInfo> {

    public BookInfoResBean bookInfoResBean;

    @Override
    public BookInfoResBeanInfo parseJSON(JSONObject jsonObject) {
        if (super.parseJSON(jsonObject) == null) {
            return null;
        }
        JSONObject priObject = jsonObject.optJSONObject("pri");
        // A failed response, or one without pri, leaves bookInfoResBean null but still returns
        // this.
        if (isSuccess() && priObject != null) {
            bookInfoResBean = new BookInfoResBean().parseJSON(priObject);
        }
        return this;
    }

    /**
     * 一本书：详情 "book" 和章节 "chapters"
     */
    public class BookInfoResBean {

        private BookDetailInfoResBean bookDetailInfoResBean;

        private List<BookChapterBean> bookChapterBeanList;

        /**
         * Always creates a detail bean and a chapter list, so both getters are non-null after
         * parsing; a missing "book" gives a detail bean with unset fields, and a missing
         * "chapters" gives an empty list.
         */
        public BookInfoResBean parseJSON(JSONObject jsonObject) {
            bookDetailInfoResBean = new BookDetailInfoResBean();
            bookDetailInfoResBean.parseJSON(jsonObject.optJSONObject("book"));
            bookChapterBeanList = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("chapters");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // An entry that is not an object still adds a chapter bean, with all its
                    // fields left null.
                    bookChapterBeanList.add(new BookChapterBean().parseJSON(array.optJSONObject(i)));
                }
            }
            return this;
        }

        public BookDetailInfoResBean getBookDetailInfoResBean() {
            return bookDetailInfoResBean;
        }

        public List<BookChapterBean> getBookChapterBeanList() {
            return bookChapterBeanList;
        }
    }

    /**
     * 书籍详情
     */
    public class BookDetailInfoResBean {
        public String bookId;
        public String bookName;
        public String author;
        public String coverWap;
        public String introduction;
        /**
         * 1 完结，2 连载
         */
        public int status;
        /**
         * 每章价格
         */
        public String price;

        public BookDetailInfoResBean parseJSON(JSONObject jsonObject) {
            // A null object leaves every field at its default: null strings and status 0.
            if (jsonObject != null) {
                bookId = jsonObject.optString("book_id");
                bookName = jsonObject.optString("book_name");
                author = jsonObject.optString("author");
                coverWap = jsonObject.optString("cover_wap");
                introduction = jsonObject.optString("introduction");
                // optInt gives 0 when status is missing or not a number, which is neither of the
                // two documented values.
                status = jsonObject.optInt("status");
                price = jsonObject.optString("price");
            }
            return this;
        }
    }

    /**
     * 章节
     */
    public class BookChapterBean {
        public String chapterId;
        public String chapterName;
        public String content;

        public BookChapterBean parseJSON(JSONObject jsonObject) {
            // A null object leaves all three fields null.
            if (jsonObject != null) {
                chapterId = jsonObject.optString("chapter_id");
                chapterName = jsonObject.optString("chapter_name");
                content = jsonObject.optString("content");
            }
            return this;
        }
    }
}
