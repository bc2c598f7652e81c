/*
 * Parses the category home response into one flat list for a grid. For each section under
 * pri.sections it appends a title item, then one topic item per element of topics, then one entry
 * item per element of entries. The three item classes are told apart by getType (0, 1, 2), so one
 * list can be laid out without nesting. The pub part is parsed first by the parent, which returns
 * null only for a null object. A missing pri or sections leaves items empty.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类首页（/type/index）：每一栏依次是标题、专题、分类
 */
public class MainTypeBean extends PublicBean<MainTypeBean> {

    /**
     * Filled in section order. parseJSON appends to it, so calling parseJSON twice on one bean
     * doubles the list.
     */
    public List<MainTypeItem> items = new ArrayList<>();

    @Override
    public MainTypeBean parseJSON(JSONObject jsonObject) {
        // Stops a null response here, before the pri lookup.
        if (super.parseJSON(jsonObject) == null) {
            return null;
        }
        JSONObject priObject = jsonObject.optJSONObject("pri");
        JSONArray sections = priObject != null ? priObject.optJSONArray("sections") : null;
        if (sections == null) {
            return this;
        }
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.optJSONObject(i);
            if (section == null) {
                continue;
            }
            // A title is added even when its section has no topics or entries, so a section with
            // only a name still shows a heading. Example: a section with 2 topics and 3 entries
            // adds 6 items: the title, 2 topics, then 3 entries.
            MainTypeTitle title = new MainTypeTitle();
            title.name = section.optString("name");
            items.add(title);
            JSONArray topics = section.optJSONArray("topics");
            // The null check is in the loop condition, so a missing topics array skips straight to
            // the entries.
            for (int j = 0; topics != null && j < topics.length(); j++) {
                JSONObject object = topics.optJSONObject(j);
                MainTypeTopic topic = new MainTypeTopic();
                topic.name = object.optString("name");
                topic.title = object.optString("title");
                topic.type = object.optInt("type");
                topic.actionId = object.optString("action_id");
                topic.actionUrl = object.optString("action_url");
                topic.imageUrl = object.optString("image_url");
                items.add(topic);
            }
            JSONArray entries = section.optJSONArray("entries");
            for (int j = 0; entries != null && j < entries.length(); j++) {
                JSONObject object = entries.optJSONObject(j);
                MainTypeEntry entry = new MainTypeEntry();
                entry.id = object.optString("id");
                entry.name = object.optString("name");
                entry.imageUrl = object.optString("image_url");
                items.add(entry);
            }
        }
        return this;
    }

    /**
     * 列表项，getType()：0 标题，1 专题，2 分类
     */
    public interface MainTypeItem {
        /**
         * Fixed per implementing class: 0 for a title, 1 for a topic, 2 for an entry.
         */
        int getType();
    }

    public static class MainTypeTitle implements MainTypeItem {
        public String name;

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class MainTypeTopic implements MainTypeItem {
        public String name;
        public String title;
        /**
         * 点击动作：1 网页，2 专题书单，3 书籍详情，10 充值，11 搜索
         */
        public int type;
        public String actionId;
        public String actionUrl;
        public String imageUrl;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class MainTypeEntry implements MainTypeItem {
        public String id;
        public String name;
        public String imageUrl;

        @Override
        public int getType() {
            return 2;
        }
    }
}
