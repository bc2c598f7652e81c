/*
 * Supplies a single TitleBlockView row. On every bind it forwards the constructor's title,
 * templetType and clickCode, together with the base adapter's template, to bindNamedTemplet. Its
 * margins leave a small gap above the title and a larger one below it.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.TitleBlockView;

import app.reader.presenter.StoreCallback;
import com.tormedex.utils.DensityUtils;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * One-row header that draws a title over the template, with the templet type and click code for
 * its taps.
 */
public class TitleBlockAdapter extends BaseStoreAdapter {

    private StoreCallback callback;
    /**
     * Shown as given; this adapter does no null or empty check on it.
     */
    private String title;
    private int templetType;
    /**
     * Handed to the view along with the template; the adapter keeps it only to pass it on.
     */
    private int clickCode;
    /**
     * Used only to scale the margins; the view is built from the parent's context instead.
     */
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public TitleBlockAdapter(TempletInfo mTemplet, StoreCallback callback, Context context, int templetType, int clickCode, String title) {
        super(mTemplet);
        this.context = context;
        this.callback = callback;
        this.templetType = templetType;
        this.clickCode = clickCode;
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // Left and right stay zero; the top is the 3 result and the bottom the 24 result.
        singleLayoutHelper.setMargin(0, DensityUtils.dip2px(context, 3), 0, DensityUtils.dip2px(context, 24));
        return singleLayoutHelper;
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new TitleBlockView(parent.getContext(), callback));
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        holder.bindNamedTemplet(title, mTemplet, templetType, clickCode);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 29;
    }
}
