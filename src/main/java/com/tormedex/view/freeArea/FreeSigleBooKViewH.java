/*
 * A horizontal book in the free area; it is built without an adapter, and bind sets the presenter
 * before showing the item.
 */
package com.tormedex.view.freeArea;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.view.store.StoreBaseView;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 免费专区横排的一本书
 */
public class FreeSigleBooKViewH extends StoreBaseView {

    public FreeSigleBooKViewH(Context context) {
        super(context, null);
    }

    public void bind(SubTempletInfo item, StoreTempletAdapter adapter) {
        setTempletPresenter(adapter);
        show(item);
    }
}
