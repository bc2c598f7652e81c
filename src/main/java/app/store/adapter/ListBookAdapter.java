/*
 * Shows up to six books of a template in a two-column vlayout grid, each a ListBookItemView bound
 * with the template and its templetType. The constructor reads templetInfo.items once and keeps
 * that reference, so both the count and the binding follow that list.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.ListBookItemView;

import app.reader.presenter.StoreCallback;
import com.tormedex.utils.DensityUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class ListBookAdapter extends DelegateAdapter.Adapter {

    private TempletInfo templetInfo;
    private List<SubTempletInfo> items;
    /**
     * Passed unchanged to each bindBookRow call.
     */
    private int templetType;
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

    public ListBookAdapter(Context context, StoreCallback callback, TempletInfo templetInfo, int templetType) {
        this.context = context;
        this.callback = callback;
        this.templetInfo = templetInfo;
        this.items = templetInfo.items;
        this.templetType = templetType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        int margin = DensityUtils.dip2px(context, 15);
        int spacing = DensityUtils.dip2px(context, 16);
        // The left, right and bottom margins share the 15 result; there is no top margin, so the
        // grid sits directly under whatever precedes it.
        gridLayoutHelper.setMargin(margin, 0, margin, margin);
        gridLayoutHelper.setHGap(spacing);
        gridLayoutHelper.setVGap(spacing);
        // With auto-expand off, an odd last item keeps its half width instead of stretching across
        // both columns.
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new ListBookItemView(context));
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        // Positions beyond the list are skipped, and a null entry leaves the holder unbound for
        // that position.
        if (position < items.size()) {
            SubTempletInfo item = items.get(position);
            if (item != null) {
                holder.bindBookRow(item, templetInfo, callback, templetType);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            // At most six cells, three rows of two: nine books show six, and four books show four.
            return Math.min(6, items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 30;
    }
}
