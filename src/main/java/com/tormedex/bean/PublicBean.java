/*
 * Base for responses that carry a common pub object. parseJSON reads pub into publicBean and
 * returns this cast to T, so subclasses call it first and then read their own pri part.
 */
package com.tormedex.bean;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 接口返回的基类：解析公共部分 "pub"
 */
public class PublicBean<T> extends BaseBean<T> {

    public PublicResBean publicBean;

    @Override
    public T parseJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject pubObject = jsonObject.optJSONObject("pub");
        if (pubObject != null) {
            publicBean = new PublicResBean().parseJSON(pubObject);
        }
        return (T) this;
    }

    public boolean isSuccess() {
        // A missing pub, or a missing status (read as an empty string), gives false.
        return publicBean != null && "0".equals(publicBean.getStatus());
    }
}
