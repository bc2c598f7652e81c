/*
 * Appends a title adapter, a horizontal strip of the templet's books and an optional footer, in
 * that order. The title is TempletTitleAdapter when the new style is on or the templet has no
 * action, otherwise TitleBlockAdapter with the action code and title; the footer is added only in
 * the new style with a non-null action, so the two action-bearing adapters never appear together.
 */
package app.store.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.ThemeUtils;

import app.reader.presenter.StoreCallback;

import java.util.List;

public class TempletBuilder13 {

    private TempletInfo templet;
    private Context context;
    private StoreCallback presenter;

    public TempletBuilder13(Context context, StoreCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void buildItems(List<DelegateAdapter.Adapter> adapters, TempletInfo data) {
        this.templet = data;
        boolean newStyle = ThemeUtils.isNewStyle();
        // Dereferences templet, so null data throws here.
        String title = templet.title;
        if (newStyle || templet.action == null) {
            TempletTitleAdapter centerTitleAdapter = new TempletTitleAdapter(context, data);
            adapters.add(centerTitleAdapter);
        } else {
            TitleBlockAdapter tba = new TitleBlockAdapter(data, presenter, context, 13, StoreCallback.CODE_ACTION, title);
            adapters.add(tba);
        }

        HorizontalBookAdapter hAdapter = new HorizontalBookAdapter(context, presenter, data, 0, false, 13, 4);

        adapters.add(hAdapter);
        if (newStyle && templet.action != null) {
            SingleItemTempletAdapter singleItemTempletAdapter = new SingleItemTempletAdapter(data, presenter, context, false, 13, StoreCallback.CODE_ACTION);
            adapters.add(singleItemTempletAdapter);
        }
    }
}
