/*
 * Appends a title, a list adapter over the whole templet and, in the new style with a non-null
 * action, a footer carrying that action. The old style puts the action in TitleBlockAdapter
 * instead, so it appears at most once.
 */
package app.store.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.ThemeUtils;

import app.reader.presenter.StoreCallback;

import java.util.List;

public class TempletBuilder16 {

    private TempletInfo templet;
    private Context context;
    private StoreCallback presenter;

    public TempletBuilder16(Context context, StoreCallback presenter) {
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
            TitleBlockAdapter tba = new TitleBlockAdapter(data, presenter, context, 16, StoreCallback.CODE_ACTION, title);
            adapters.add(tba);
        }

        // Receives the whole templet, and 16 is the same number given to the title block and the
        // footer.
        ListBookAdapter listBookAdapter = new ListBookAdapter(context, presenter, data, 16);
        adapters.add(listBookAdapter);
        if (newStyle && templet.action != null) {
            SingleItemTempletAdapter singleItemTempletAdapter = new SingleItemTempletAdapter(data, presenter, context, false, 16, StoreCallback.CODE_ACTION);
            adapters.add(singleItemTempletAdapter);
        }
    }
}
