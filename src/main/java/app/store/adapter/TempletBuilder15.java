/*
 * Lays out one grid entry and, when there are more items, a horizontal strip of the rest beneath
 * it, between a title and an optional action footer. The title is TitleBlockAdapter only in the
 * old style with an action; otherwise the plain title adapter is used, and in the new style with
 * an action the footer is appended last.
 */
package app.store.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.utils.ThemeUtils;

import app.reader.presenter.StoreCallback;

import java.util.List;

public class TempletBuilder15 {

    private TempletInfo templet;
    private Context context;
    private StoreCallback presenter;

    public TempletBuilder15(Context context, StoreCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void buildItems(List<DelegateAdapter.Adapter> adapters, TempletInfo data) {
        this.templet = data;
        boolean newStyle = ThemeUtils.isNewStyle();
        // Reads templet before any null check, so data must not be null.
        String title = templet.title;
        if (newStyle || templet.action == null) {
            TempletTitleAdapter centerTitleAdapter = new TempletTitleAdapter(context, data);
            adapters.add(centerTitleAdapter);
        } else {
            TitleBlockAdapter tba = new TitleBlockAdapter(data, presenter, context, 15, StoreCallback.CODE_ACTION, title);
            adapters.add(tba);
        }

        // With exactly one item the grid takes a 21dp bottom margin; otherwise the margin is 0 and
        // the strip below adds 19dp of top spacing.
        int bottomMargin = (templet != null && templet.items != null && templet.items.size() == 1) ? DensityUtils.dip2px(context, 21) : 0;
        GridBookAdapter gAdapter = new GridBookAdapter(context, presenter, data, bottomMargin, 15, 1, 2);
        adapters.add(gAdapter);
        // Zero or one item adds no strip.
        if (templet != null && templet.items != null && templet.items.size() > 1) {
            int topMargin = DensityUtils.dip2px(context, 19);
            HorizontalBookAdapter hAdapter = new HorizontalBookAdapter(context, presenter, data, topMargin, false, 15, 4);
            // Example: with 5 items the strip gets indices 1 to 4, skipping index 0.
            List listTemp = templet.items.subList(1, templet.items.size());
            hAdapter.setItems(listTemp, false);
            adapters.add(hAdapter);
        }
        if (newStyle && templet.action != null) {
            SingleItemTempletAdapter singleItemTempletAdapter = new SingleItemTempletAdapter(data, presenter, context, false, 15, StoreCallback.CODE_ACTION);
            adapters.add(singleItemTempletAdapter);
        }
    }
}
