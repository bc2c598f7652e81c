/*
 * Banner of the free area; bind passes the whole template to the base view's show, and the adapter
 * is given to the base view at construction.
 */
package com.tormedex.view.freeArea;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.StoreBaseView;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 免费专区横幅：标题、书、操作
 */
public class FreeAreaBannerView extends StoreBaseView {

    public FreeAreaBannerView(Context context, StoreTempletAdapter adapter) {
        super(context, adapter);
    }

    public void bind(TempletInfo templet) {
        show(templet);
    }
}
