/*
 * Coupon bean filled from one JSON object.
 */
package com.tormedex.bean;

import org.json.JSONObject;

/**
 * 优惠券
 */
public class CouponBean extends PublicBean {
    public String id;
    public String name;
    public int amount;
    public String desc;

    @Override
    public CouponBean parseJSON(JSONObject jsonObject) {
        // The PublicBean parse is not called, so only these four fields are set; a null object
        // returns null.
        if (jsonObject == null) {
            return null;
        }
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        amount = jsonObject.optInt("amount");
        desc = jsonObject.optString("desc");
        return this;
    }
}
