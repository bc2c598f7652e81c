/*
 * Supplies one row, a ListTempletView built with the callback and viewStyle and bound to the base
 * adapter's template. Creation and binding both switch on the view type, and getItemViewType
 * reports 3 for every position, so only the case 3 branches run.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.ListTempletView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class StoreSingleAdapter extends BaseStoreAdapter {

    private StoreCallback callback;
    /**
     * Passed straight to the ListTempletView constructor; the adapter itself never reads it.
     */
    private int viewStyle;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public StoreSingleAdapter(TempletInfo mTemplet, StoreCallback callback, int viewStyle) {
        super(mTemplet);
        this.callback = callback;
        this.viewStyle = viewStyle;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        StoreViewHolder viewHolder = null;
        switch (viewType) {
            case 3:
                viewHolder = new StoreViewHolder(new ListTempletView(parent.getContext(), callback, viewStyle));
                break;
            default:
        }
        return viewHolder;
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        // Asks this adapter's own getItemViewType rather than the holder, and that returns 3 for
        // any position.
        switch (getItemViewType(position)) {
            case 3:
                // A null template leaves the row unbound instead of passing null to
                // bindFirstTemplet.
                if (mTemplet != null) {
                    holder.bindFirstTemplet(mTemplet);
                }
                break;
            default:
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }
}
