/*
 * Appends a title, a horizontal strip of the templet's books and, in the new style with a non-null
 * action, a footer carrying that action. The choice between the plain title and TitleBlockAdapter
 * means the action appears in exactly one place when present: the title block in the old style,
 * the footer in the new.
 */
package app.store.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.ThemeUtils;

import app.reader.presenter.StoreCallback;

import java.util.List;

public class TempletBuilder5 {

    private TempletInfo templet;
    private Context context;
    private StoreCallback presenter;

    public TempletBuilder5(Context context, StoreCallback presenter) {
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
            TitleBlockAdapter tba = new TitleBlockAdapter(data, presenter, context, 5, StoreCallback.CODE_ACTION, title);
            adapters.add(tba);
        }

        // Same strip as TempletBuilder12 except for the last two arguments, 5 and 3.
        HorizontalBookAdapter hAdapter = new HorizontalBookAdapter(context, presenter, data, 0, false, 5, 3);
        adapters.add(hAdapter);
        if (newStyle && templet.action != null) {
            SingleItemTempletAdapter singleItemTempletAdapter = new SingleItemTempletAdapter(data, presenter, context, false, 5, StoreCallback.CODE_ACTION);
            adapters.add(singleItemTempletAdapter);
        }
    }
}
