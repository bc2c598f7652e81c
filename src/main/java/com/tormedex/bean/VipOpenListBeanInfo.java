/*
 * Parses the VIP purchase page. The parent reads the pub status; then pri gives the balance and
 * voucher amounts with their unit labels, and the list of plans. vipList is created only when a
 * list array exists, so it stays null when pri or list is missing. Each plan is parsed from its
 * own object, so its inherited pub fields stay unset.
 */
package com.tormedex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开通VIP页信息：余额、代金券和套餐列表
 */
public class VipOpenListBeanInfo extends PublicBean {
    public int remain;
    public String rUnit;
    public int vouchers;
    public String vUnit;
    public List<VipOpenListBean> vipList;

    @Override
    public VipOpenListBeanInfo parseJSON(JSONObject jsonObject) {
        // The parent returns null for a null object without touching any state, so running it
        // before the null check gives the same outcome.
        super.parseJSON(jsonObject);
        if (jsonObject == null) {
            return null;
        }
        JSONObject pri = jsonObject.optJSONObject("pri");
        if (pri != null) {
            remain = pri.optInt("remain");
            rUnit = pri.optString("r_unit");
            vouchers = pri.optInt("vouchers");
            vUnit = pri.optString("v_unit");
            JSONArray array = pri.optJSONArray("list");
            if (array != null) {
                vipList = new ArrayList<VipOpenListBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        vipList.add(new VipOpenListBean().parseJSON(object));
                    }
                }
            }
        }
        return this;
    }

    /**
     * 一个套餐。action "1"：余额够，直接支付；"3"：余额不够，还需支付remainPay
     */
    public static class VipOpenListBean extends PublicBean {
        public String id;
        public String name;
        public int payTotal;
        public String action;
        public int remainPay;

        @Override
        public VipOpenListBean parseJSON(JSONObject jsonObject) {
            // The outer loop already skips non-objects, so this null return only matters for
            // direct callers.
            if (jsonObject == null) {
                return null;
            }
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            payTotal = jsonObject.optInt("pay_total");
            action = jsonObject.optString("action");
            remainPay = jsonObject.optInt("remain_pay");
            return this;
        }
    }
}
