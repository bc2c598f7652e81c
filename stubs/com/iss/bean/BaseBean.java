package com.iss.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Stand-in for the outside framework's bean base (com.iss.bean.BaseBean, no registry serves it).
 * Convention: parseJSON fills this bean and returns it; cursorToBean fills it from a database row;
 * beanToValues gives the values to store. A bean overrides the ones it supports; the others give
 * null.
 */
public abstract class BaseBean<T> implements Serializable {

    public T parseJSON(JSONObject jsonObject) {
        return null;
    }

    public JSONObject toJSON() {
        return null;
    }

    public T cursorToBean(Cursor cursor) {
        return null;
    }

    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Puts value under key; a null value is left out, so an update keeps the stored column.
     */
    protected void putContentValue(ContentValues values, String key, Object value) {
        if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value != null) {
            values.put(key, value.toString());
        }
    }
}
