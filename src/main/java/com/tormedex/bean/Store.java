/*
 * Parses the store page into templets, in the order the server lists them. Each TempletInfo holds
 * a view type, a title, an optional Action and its items. Each SubTempletInfo can hold nested
 * items and an optional VipInfo. Both are built with the shared parseAction and parseItems
 * helpers. Unlike the PublicBean subclasses, it reads no pub part.
 */
package com.tormedex.bean;

import com.iss.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 书城页：/store/page 返回的模板列表
 */
public class Store extends BaseBean<Store> {

    /**
     * 页面的模板，按显示顺序；请求失败（没有 "pri"）时为空列表
     */
    public ArrayList<TempletInfo> templets = new ArrayList<>();

    @Override
    public Store parseJSON(JSONObject jsonObject) {
        // A missing pri or templets array leaves templets empty, since the loop condition carries
        // the null check.
        JSONObject pri = jsonObject.optJSONObject("pri");
        JSONArray array = pri != null ? pri.optJSONArray("templets") : null;
        for (int i = 0; array != null && i < array.length(); i++) {
            templets.add(new TempletInfo().parseJSON(array.optJSONObject(i)));
        }
        return this;
    }

    /**
     * Returns null when the action key is absent, so action fields can be null and need a check
     * before their type is read. Missing type, title or id become empty strings.
     */
    private static Action parseAction(JSONObject json) {
        if (json == null) {
            return null;
        }
        Action action = new Action();
        action.type = json.optString("type");
        action.title = json.optString("title");
        action.id = json.optString("id");
        return action;
    }

    /**
     * Never returns null: a missing array gives an empty list, so items can be iterated without a
     * check. Each element is parsed by SubTempletInfo, which calls back here for its own items, so
     * nesting follows the JSON to any depth.
     */
    private static ArrayList<SubTempletInfo> parseItems(JSONArray array) {
        ArrayList<SubTempletInfo> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new SubTempletInfo().parseJSON(array.optJSONObject(i)));
        }
        return items;
    }

    /**
     * 一个模板：viewType 决定书城用哪种样式显示它
     */
    public static class TempletInfo extends BaseBean<TempletInfo> {
        public int viewType;
        public String title;
        public Action action;
        public ArrayList<SubTempletInfo> items;
        /**
         * 分栏模板当前选中的栏目 id（客户端设置）
         */
        public String tab_id;

        @Override
        public TempletInfo parseJSON(JSONObject json) {
            // A missing viewType reads as 0.
            viewType = json.optInt("viewType");
            title = json.optString("title");
            action = parseAction(json.optJSONObject("action"));
            items = parseItems(json.optJSONArray("items"));
            return this;
        }

        /**
         * 带 VIP 信息的条目
         */
        public ArrayList<SubTempletInfo> getValidChannels() {
            // Keeps, in order, the items whose vipInfo was present; null items are skipped.
            // Example: items [book, VIP entry, book] give a one-item list.
            ArrayList<SubTempletInfo> channels = new ArrayList<>();
            for (SubTempletInfo item : items) {
                if (item != null && item.vipInfo != null) {
                    channels.add(item);
                }
            }
            return channels;
        }
    }

    /**
     * 模板里的一项：一本书（id 为书籍 id）、一个栏目（items 为栏目的书）或一个 VIP 入口
     */
    public static class SubTempletInfo extends BaseBean<SubTempletInfo> {
        public String id;
        public String title;
        public String author;
        public String cover;
        public Action action;
        public ArrayList<SubTempletInfo> items;
        public VipInfo vipInfo;
        public int has_got;
        /**
         * Not read from JSON; stays false until the client sets it.
         */
        public boolean isTabSelected;

        @Override
        public SubTempletInfo parseJSON(JSONObject json) {
            id = json.optString("id");
            title = json.optString("title");
            author = json.optString("author");
            cover = json.optString("cover");
            action = parseAction(json.optJSONObject("action"));
            items = parseItems(json.optJSONArray("items"));
            has_got = json.optInt("has_got");
            JSONObject vip = json.optJSONObject("vipInfo");
            // vipInfo stays null when the key is missing, and getValidChannels filters on exactly
            // that.
            if (vip != null) {
                vipInfo = new VipInfo();
                vipInfo.title = vip.optString("title");
                vipInfo.action = parseAction(vip.optJSONObject("action"));
            }
            return this;
        }
    }

    public static class VipInfo {
        public String title;
        public Action action;
    }

    /**
     * 点击后的去处：type "2" 书城页（id），"3"/"4" 书籍详情（id），"5" 开通 VIP；"0" 已过期
     */
    public static class Action {
        public String type;
        public String title;
        public String id;
    }
}
