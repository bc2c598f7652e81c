/*
 * Supplies one fixed row to a vlayout page: a SixthTempletView built with the StoreCallback and
 * bound to the template that the constructor hands to the BaseStoreAdapter base. The layout helper
 * frames that row with margins on every side, and both RecyclerView hooks forward to the create
 * and bind methods below.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.SixthTempletView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class ActionAdapter extends BaseStoreAdapter {

    /**
     * Used by onCreateLayoutHelper to scale the margins; the view itself is built from the
     * parent's context instead.
     */
    private Context context;
    private StoreCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public ActionAdapter(TempletInfo mTemplet, Context context, StoreCallback callback) {
        super(mTemplet);
        this.callback = callback;
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        int marginVertical = DensityUtils.dip2px(context, 24);
        int marginHorizontal = DensityUtils.dip2px(context, 15);
        // setMargin takes left, top, right and bottom, so the row gets the 15 result on both sides
        // and the 24 result above and below.
        singleLayoutHelper.setMargin(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        return singleLayoutHelper;
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new SixthTempletView(parent.getContext(), callback));
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        holder.bindSixthTemplet(mTemplet);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 9;
    }
}
