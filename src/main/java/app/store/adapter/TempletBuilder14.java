/*
 * Appends a title, a grid of the templet's books capped at four items, and an optional action
 * footer. The title block carries the action only in the old style, and the footer only in the new
 * style, so at most one of them shows it.
 */
package app.store.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.utils.ThemeUtils;

import app.reader.presenter.StoreCallback;

import java.util.List;

public class TempletBuilder14 {

    private TempletInfo templet;
    private Context context;
    private StoreCallback presenter;

    public TempletBuilder14(Context context, StoreCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void buildItems(List<DelegateAdapter.Adapter> adapters, TempletInfo data) {
        this.templet = data;
        boolean newStyle = ThemeUtils.isNewStyle();
        String title = templet.title;
        if (newStyle || templet.action == null) {
            TempletTitleAdapter centerTitleAdapter = new TempletTitleAdapter(context, data);
            adapters.add(centerTitleAdapter);
        } else {
            TitleBlockAdapter tba = new TitleBlockAdapter(data, presenter, context, 14, StoreCallback.CODE_ACTION, title);
            adapters.add(tba);
        }

        // The grid always gets a 21dp bottom margin, unlike TempletBuilder15 where the margin
        // depends on the item count.
        int bottomMargin = DensityUtils.dip2px(context, 21);
        // Examples: 2 items give itemCount 2 and 9 items give 4; null items fall back to 4.
        int itemCount = (templet != null && templet.items != null) ? Math.min(4, templet.items.size()) : 4;
        GridBookAdapter gAdapter = new GridBookAdapter(context, presenter, data, bottomMargin, 14, itemCount, 2);
        adapters.add(gAdapter);
        if (newStyle && templet.action != null) {
            SingleItemTempletAdapter singleItemTempletAdapter = new SingleItemTempletAdapter(data, presenter, context, false, 14, StoreCallback.CODE_ACTION);
            adapters.add(singleItemTempletAdapter);
        }
    }
}
