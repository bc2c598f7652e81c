/*
 * Lays out a template's books as a single-column vlayout grid with one book row per position,
 * where viewStyle picks a horizontal SigleBooKViewH or a SingleBookRowView for both creation and
 * binding. The row count comes from the caller's itemCount, not from the item list. Binding skips
 * any position past the end of templetInfo.items or holding a null entry, so surplus rows stay
 * unbound.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.SigleBooKViewH;
import com.tormedex.view.store.SingleBookRowView;

import app.reader.presenter.StoreCallback;
import com.tormedex.utils.DensityUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class GridBookAdapter extends DelegateAdapter.Adapter {

    /**
     * Row count reported to the RecyclerView; it may differ from templetInfo.items.size(), which
     * bindStoreViewHolder checks against.
     */
    private int itemCount;
    /**
     * Bottom margin under the whole grid, used as given without scaling.
     */
    private int spacing;
    private TempletInfo templetInfo;
    private Context context;
    private StoreCallback callback;
    /**
     * A value of 1 selects the horizontal view and bindBookRowHorizontal; any other value selects
     * the row view and bindBookRowVertical.
     */
    private int viewStyle;
    private int templetType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public GridBookAdapter(Context context, StoreCallback
            callback, TempletInfo templetInfo, int spacing, int templetType, int itemCount, int viewStyle) {
        this.context = context;
        this.callback = callback;
        this.templetInfo = templetInfo;
        this.spacing = spacing;
        this.templetType = templetType;
        this.itemCount = itemCount;
        this.viewStyle = viewStyle;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // With one column each book takes a full-width row, and the 17 result from setVGap
        // separates consecutive rows.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1);
        gridLayoutHelper.setMargin(0, 0, 0, spacing);
        gridLayoutHelper.setVGap(DensityUtils.dip2px(context, 17));
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        return viewStyle == 1 ? new StoreViewHolder(new SigleBooKViewH(context)) : new StoreViewHolder(new SingleBookRowView(context));
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        List<SubTempletInfo> mItems = templetInfo.items;
        if (position < mItems.size()) {
            SubTempletInfo itemInfo = mItems.get(position);
            if (itemInfo != null) {
                if (viewStyle == 1) {
                    holder.bindBookRowHorizontal(itemInfo, templetInfo, callback, templetType);
                } else {
                    holder.bindBookRowVertical(itemInfo, templetInfo, callback, templetType);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewTypes;
        // The type follows viewStyle, so the two view classes get different types: 18 for style 1
        // and 27 for any other style.
        if (viewStyle == 1) {
            viewTypes = 18;
        } else {
            viewTypes = 27;
        }
        return viewTypes;
    }
}
