/*
 * A vertical single-book view built without a callback; bind shows the given item through the base
 * view's show method.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;

/**
 * 竖排的一本书
 */
public class SigleBooKViewV extends StoreBaseView {

    public SigleBooKViewV(Context context) {
        super(context, null);
    }

    public void bind(SubTempletInfo item, TempletInfo templet, boolean isHeading, int type) {
        show(item);
    }
}
