/*
 * Shows one full-width PageStateView cell that reflects a page state, which starts as Loading.
 * setPageState only stores the value, so the owner must also notify the adapter for the cell to
 * rebind; StoreDelegateAdapter.setPageState does both.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.PageView.PageState;
import com.tormedex.view.store.PageStateView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class PageStateAdapter extends BaseStoreAdapter {

    private Context context;
    public PageState pageState = PageState.Loading;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PageStateAdapter(TempletInfo templetInfo, Context context) {
        super(templetInfo);
        this.context = context;
    }

    /**
     * Only stores the state; the cell shows it after the next bind.
     */
    public void setPageState(PageState pageState) {
        this.pageState = pageState;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleHelper = new SingleLayoutHelper();
        // Gives 24dp above and below the state view and no side margins.
        int marginTB = DensityUtils.dip2px(context, 24);
        singleHelper.setMargin(0, marginTB, 0, marginTB);
        return singleHelper;
    }

    public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
        PageStateView view = new PageStateView(context);
        return new StoreViewHolder(view);
    }

    public void bindHolder(StoreViewHolder holder, int position) {
        holder.setPageState(pageState);
    }

    @Override
    public int getItemViewType(int position) {
        return 11;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one cell, whatever the templet holds.
        return 1;
    }

}
