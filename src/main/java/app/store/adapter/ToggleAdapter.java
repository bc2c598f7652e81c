/*
 * Supplies one VipTempletView row bound to the base adapter's template, the callback and a refresh
 * flag. The flag starts false and is read only at bind time, so a caller that changes it through
 * setRefresh must also have the row rebound, for example with a notify call, before the view sees
 * the new value.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.VipTempletView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * Single VIP template row whose refresh flag is passed to the view on every bind.
 */
public class ToggleAdapter extends BaseStoreAdapter {

    private StoreCallback callback;
    private Context context;
    /**
     * Read on each bind; calling setRefresh does not itself cause a rebind.
     */
    private boolean refresh;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public ToggleAdapter(Context context, TempletInfo mTemplet, StoreCallback callback) {
        super(mTemplet);
        this.context = context;
        this.callback = callback;
        refresh = false;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        int margin = DensityUtils.dip2px(context, 15);
        // The 15 result on left and right, with no top or bottom margin.
        singleLayoutHelper.setMargin(margin, 0, margin, 0);
        return singleLayoutHelper;
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        // The view is built without the callback and receives it at bind time through
        // bindVipTemplet.
        return new StoreViewHolder(new VipTempletView(parent.getContext()));
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        holder.bindVipTemplet(mTemplet, refresh, callback);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 22;
    }
}
