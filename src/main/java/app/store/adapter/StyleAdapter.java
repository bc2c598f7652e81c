/*
 * Supplies one row whose view depends on the current theme: theme "style5" builds and binds an
 * EighthTempletView, and any other theme a SeventhTempletView, both fed the base adapter's
 * template. The theme is looked up afresh in create, bind and getItemViewType rather than stored.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.ThemeUtils;
import com.tormedex.view.store.EighthTempletView;
import com.tormedex.view.store.SeventhTempletView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class StyleAdapter extends BaseStoreAdapter {

    private StoreCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public StyleAdapter(TempletInfo mTemplet, StoreCallback callback) {
        super(mTemplet);
        this.callback = callback;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        // TextUtils.equals accepts a null theme and returns false for it, so a null theme takes
        // the SeventhTempletView branch.
        if (TextUtils.equals(ThemeUtils.getTheme(), "style5")) {
            return new StoreViewHolder(new EighthTempletView(parent.getContext(), callback));
        } else {
            return new StoreViewHolder(new SeventhTempletView(parent.getContext(), callback));
        }
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        if (TextUtils.equals(ThemeUtils.getTheme(), "style5")) {
            holder.bindEighthTemplet(mTemplet);
        } else {
            holder.bindSeventhTemplet(mTemplet);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The separate types, 28 and 10, keep holders of the two view classes from being handed to
        // the wrong bind.
        if (TextUtils.equals(ThemeUtils.getTheme(), "style5")) {
            return 28;
        }
        return 10;
    }
}
