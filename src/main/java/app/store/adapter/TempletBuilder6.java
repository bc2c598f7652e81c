/*
 * Shows one grid entry and, when more items exist, a horizontal strip of the rest, between a title
 * and an optional action footer. The old style with an action uses TitleBlockAdapter as the title;
 * the new style with an action uses the plain title and appends the footer instead, so the action
 * shows once at most. Each adapter receives the number 6.
 */
package app.store.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.utils.ThemeUtils;

import app.reader.presenter.StoreCallback;

import java.util.List;

public class TempletBuilder6 {

    private TempletInfo templet;
    private Context context;
    private StoreCallback presenter;

    public TempletBuilder6(Context context, StoreCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void buildItems(List<DelegateAdapter.Adapter> adapters, TempletInfo data) {
        this.templet = data;
        boolean newStyle = ThemeUtils.isNewStyle();
        // templet is dereferenced before the null checks below, so data must not be null.
        String title = templet.title;
        if (newStyle || templet.action == null) {
            TempletTitleAdapter centerTitleAdapter = new TempletTitleAdapter(context, data);
            adapters.add(centerTitleAdapter);
        } else {
            TitleBlockAdapter tba = new TitleBlockAdapter(data, presenter, context, 6, StoreCallback.CODE_ACTION, title);
            adapters.add(tba);
        }

        // The 21dp bottom margin applies only when the grid holds the sole item. With more items,
        // the horizontal strip below takes a 19dp top margin instead.
        int bottomMargin = (templet != null && templet.items != null && templet.items.size() == 1) ? DensityUtils.dip2px(context, 21) : 0;
        // The grid is given count 1 regardless of how many items exist; the remainder goes to the
        // strip.
        GridBookAdapter gAdapter = new GridBookAdapter(context, presenter, data, bottomMargin, 6, 1, 1);
        adapters.add(gAdapter);
        if (templet != null && templet.items != null && templet.items.size() > 1) {
            int topMargin = DensityUtils.dip2px(context, 19);
            HorizontalBookAdapter hAdapter = new HorizontalBookAdapter(context, presenter, data, topMargin, false, 6, 3);
            int toindex = templet.items.size();
            // Example: 4 items give the strip indices 1 to 3, skipping index 0.
            List listTemp = templet.items.subList(1, toindex);
            hAdapter.setItems(listTemp, false);
            adapters.add(hAdapter);
        }

        // Added last so the footer sits below the grid and the strip.
        if (newStyle && templet.action != null) {
            SingleItemTempletAdapter singleItemTempletAdapter = new SingleItemTempletAdapter(data, presenter, context, false, 6, StoreCallback.CODE_ACTION);
            adapters.add(singleItemTempletAdapter);
        }
    }
}
