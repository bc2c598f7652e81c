/*
 * One tab of a tab strip. Its title uses a colour state list, so setSelected in bind switches the
 * colour according to the item's tab-selected flag.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.ishugui.R;
import com.tormedex.bean.Store.SubTempletInfo;

/**
 * 分栏的一个栏目：选中时换色
 */
public class RefreshButtonView extends StoreBaseView {

    public RefreshButtonView(Context context) {
        super(context, null);
        titleView.setTextColor(getResources().getColorStateList(R.color.store_tab_text));
    }

    public void bind(SubTempletInfo item) {
        show(item.title, null, null);
        setSelected(item.isTabSelected);
    }
}
