/*
 * A horizontal single-book view built without a callback; bind shows the given item through the
 * base view's show.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;

/**
 * 横排的一本书
 */
public class SigleBooKViewH extends StoreBaseView {

    public SigleBooKViewH(Context context) {
        super(context, null);
    }

    public void bind(TempletInfo templet, SubTempletInfo item, int type) {
        show(item);
    }
}
