/*
 * One payment method, read straight from its own JSON object with no pub or pri part. isSelected
 * is client state that parsing leaves alone.
 */
package com.tormedex.bean;

import org.json.JSONObject;

/**
 * 支付方式
 */
public class SuperPayWayBean extends PublicBean {
    private String id;
    public String name;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    @Override
    public SuperPayWayBean parseJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        return this;
    }
}
