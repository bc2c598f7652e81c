/*
 * Store view that shows one book item; bind uses only the item and ignores templet and type.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;

/**
 * 书单里的一本书
 */
public class TitleRowView extends StoreBaseView {

    public TitleRowView(Context context) {
        super(context, null);
    }

    public void bind(SubTempletInfo item, TempletInfo templet, int type) {
        show(item);
    }
}
