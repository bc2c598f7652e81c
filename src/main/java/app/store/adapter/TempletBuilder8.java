/*
 * Appends a title, a grid of the templet's books capped at three items, and an optional action
 * footer. The title block carries the action in the old style and the footer in the new style, so
 * it is never shown twice.
 */
package app.store.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.utils.ThemeUtils;

import app.reader.presenter.StoreCallback;

import java.util.List;

public class TempletBuilder8 {

    private TempletInfo templet;
    private Context context;
    private StoreCallback presenter;

    public TempletBuilder8(Context context, StoreCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void buildItems(List<DelegateAdapter.Adapter> adapters, TempletInfo data) {
        this.templet = data;
        boolean newStyle = ThemeUtils.isNewStyle();
        // Requires non-null data, since title is read here.
        String title = templet.title;
        if (newStyle || templet.action == null) {
            TempletTitleAdapter centerTitleAdapter = new TempletTitleAdapter(context, data);
            adapters.add(centerTitleAdapter);
        } else {
            TitleBlockAdapter tba = new TitleBlockAdapter(data, presenter, context, 8, StoreCallback.CODE_ACTION, title);
            adapters.add(tba);
        }

        // Fixed 21dp bottom margin, whatever the item count.
        int bottomMargin = DensityUtils.dip2px(context, 21);
        // Examples: 2 items give itemCount 2 and 5 items give 3; null items fall back to 3.
        int itemCount = (templet != null && templet.items != null) ? Math.min(3, templet.items.size()) : 3;
        GridBookAdapter gAdapter = new GridBookAdapter(context, presenter, data, bottomMargin, 8, itemCount, 1);
        adapters.add(gAdapter);
        if (newStyle && templet.action != null) {
            SingleItemTempletAdapter singleItemTempletAdapter = new SingleItemTempletAdapter(data, presenter, context, false, 8, StoreCallback.CODE_ACTION);
            adapters.add(singleItemTempletAdapter);
        }

    }
}
