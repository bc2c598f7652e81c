/*
 * One recharge amount, read straight from its own JSON object rather than from pub or pri.
 * isSelected is client state for the chosen option and is never set by parsing.
 */
package com.tormedex.bean;

import org.json.JSONObject;

/**
 * 充值金额：money元得coins看点
 */
public class SuperMoneyBean extends PublicBean {
    public String id;
    public String money;
    public int coins;
    public boolean isSelected;

    @Override
    public SuperMoneyBean parseJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        id = jsonObject.optString("id");
        money = jsonObject.optString("money");
        coins = jsonObject.optInt("coins");
        return this;
    }
}
