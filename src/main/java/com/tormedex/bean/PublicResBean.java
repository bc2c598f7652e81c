/*
 * Holds the status string of a pub object. A missing status key reads as an empty string, which
 * PublicBean.isSuccess treats as failure.
 */
package com.tormedex.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接口公共返回（"pub"）
 */
public class PublicResBean implements Serializable {

    private String status;

    public PublicResBean parseJSON(JSONObject jsonObject) {
        status = jsonObject.optString("status");
        return this;
    }

    public String getStatus() {
        return status;
    }
}
