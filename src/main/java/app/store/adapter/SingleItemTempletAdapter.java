/*
 * Adds one SingleBookView cell for a templet. The footer flag, templet type and click code fixed
 * at construction are forwarded unchanged to bindSizedGrid on every bind, together with the
 * inherited mTemplet.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.SingleBookView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * Single cell that passes the whole templet, the footer flag, the templet type and
 * the click code to the view.
 */
public class SingleItemTempletAdapter extends BaseStoreAdapter {

    /**
     * The stored context is used only to convert the margins; the view itself is built from the
     * parent's context.
     */
    private Context context;
    private StoreCallback callback;
    private boolean showFooter;
    private int templetType;
    private int clickCode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SingleItemTempletAdapter(TempletInfo templetInfo, StoreCallback callback, Context context, boolean showFooter, int templetType, int clickCode) {
        super(templetInfo);
        this.context = context;
        this.callback = callback;
        this.showFooter = showFooter;
        this.templetType = templetType;
        this.clickCode = clickCode;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleHelper = new SingleLayoutHelper();
        // Uses 3dp above, 24dp below and no side margins.
        int margin = DensityUtils.dip2px(context, 3);
        int marginB = DensityUtils.dip2px(context, 24);
        singleHelper.setMargin(0, margin, 0, marginB);
        return singleHelper;
    }

    public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
        // The view is created with parent.getContext() rather than the stored context field.
        SingleBookView singleBookView = new SingleBookView(parent.getContext(), callback);
        return new StoreViewHolder(singleBookView);
    }

    public void bindHolder(StoreViewHolder holder, int position) {
        // mTemplet is inherited rather than declared here, and the position is ignored because
        // there is only one cell.
        holder.bindSizedGrid(showFooter, mTemplet, templetType, clickCode);
    }

    @Override
    public int getItemViewType(int position) {
        // Reports the single view type 24.
        return 24;
    }

    @Override
    public int getItemCount() {
        // Always exactly one cell.
        return 1;
    }
}
