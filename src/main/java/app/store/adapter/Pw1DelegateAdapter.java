/*
 * Shows one Pw1View as a single-item section: the holder wraps a Pw1View, which is bound to the
 * templet in the inherited field mTemplet together with the showDivider flag given at
 * construction.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.Pw1View;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class Pw1DelegateAdapter extends BaseStoreAdapter {

    private Context context;
    private boolean showDivider = false;

    public Pw1DelegateAdapter(TempletInfo data, Context context, boolean showDivider) {
        super(data);
        this.context = context;
        this.showDivider = showDivider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders in this adapter and it
        // always returns a StoreViewHolder.
        bindHolder((StoreViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // Padding is 15dp left and right, 24dp below and none above; dip2px turns each dp value
        // into pixels for this context's screen density.
        int pb = DensityUtils.dip2px(context, 24);
        int pdd = DensityUtils.dip2px(context, 15);
        singleLayoutHelper.setPadding(pdd, 0, pdd, pb);
        return singleLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return 8;
    }

    public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new Pw1View(parent.getContext()));
    }

    public void bindHolder(StoreViewHolder holder, int position) {
        // showDivider reaches the view as the showLine flag; the holder ignores the call unless it
        // wraps a Pw1View.
        holder.bindTempletFlag(mTemplet, showDivider);
    }

}
