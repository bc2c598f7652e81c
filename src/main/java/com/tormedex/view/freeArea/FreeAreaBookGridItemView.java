/*
 * One book in a free-area grid; it is constructed with no adapter, so bind sets the presenter from
 * its argument before show displays the item.
 */
package com.tormedex.view.freeArea;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.view.store.StoreBaseView;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 免费专区书格里的一本书
 */
public class FreeAreaBookGridItemView extends StoreBaseView {

    public FreeAreaBookGridItemView(Context context) {
        super(context, null);
    }

    public void bind(SubTempletInfo item, StoreTempletAdapter adapter) {
        setTempletPresenter(adapter);
        show(item);
    }
}
