/*
 * One book per row, built without a presenter; bind passes the item to the base view's show.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;

/**
 * 一行一本书
 */
public class BookRowView extends StoreBaseView {

    public BookRowView(Context context) {
        super(context, null);
    }

    public void bind(TempletInfo templet, SubTempletInfo item, int type) {
        show(item);
    }
}
