/*
 * One of four books in a free-area block; the adapter is handed to the base view at construction,
 * and bind shows the given item.
 */
package com.tormedex.view.freeArea;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.view.store.StoreBaseView;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 免费专区四本书中的一本
 */
public class FreeAreaFourBookItemView extends StoreBaseView {

    public FreeAreaFourBookItemView(Context context, StoreTempletAdapter adapter) {
        super(context, adapter);
    }

    public void bind(SubTempletInfo item) {
        show(item);
    }
}
