/*
 * Footer text of a free-area section; bind passes only the template's action to show, with null
 * for the title and the second argument.
 */
package com.tormedex.view.freeArea;

import android.content.Context;

import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.StoreBaseView;

import app.reader.presenter.StoreTempletAdapter;

/**
 * 免费专区栏目底部的操作文字
 */
public class FreeAreaFooterView extends StoreBaseView {

    public FreeAreaFooterView(Context context, StoreTempletAdapter adapter) {
        super(context, adapter);
    }

    public void bind(TempletInfo templet) {
        show(null, null, templet.action);
    }
}
