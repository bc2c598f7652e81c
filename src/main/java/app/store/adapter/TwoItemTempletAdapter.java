/*
 * Shows the first two sub-items of a templet as a two-column row of DetailBookView cells. There
 * are always two cells: a missing templet, a short list or a null entry binds null for that slot.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.DetailBookView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class TwoItemTempletAdapter extends BaseStoreAdapter {

    private Context context;
    private StoreCallback callback;
    private List<SubTempletInfo> subTemplets;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TwoItemTempletAdapter(Context context, TempletInfo templetInfo, StoreCallback callback) {
        super(templetInfo);
        this.context = context;
        this.callback = callback;
        // A null templet leaves subTemplets null, which bindHolder treats like an empty list.
        if (templetInfo != null) {
            subTemplets = templetInfo.items;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridHelper = new GridLayoutHelper(2);

        int margin = DensityUtils.dip2px(context, 32);
        int padding = DensityUtils.dip2px(context, 15);
        // Uses 15dp sides, 32dp top and 5dp bottom, with a 1dp column gap set next.
        gridHelper.setMargin(padding, margin, padding, DensityUtils.dip2px(context, 5));

        gridHelper.setHGap(DensityUtils.dip2px(context, 1));

        // Keeps each cell at one column width instead of letting a short last row stretch to fill
        // the grid.
        gridHelper.setAutoExpand(false);

        return gridHelper;
    }

    public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
        DetailBookView detailBookView = new DetailBookView(context, callback);
        return new StoreViewHolder(detailBookView);
    }

    public void bindHolder(StoreViewHolder holder, int position) {
        // Three paths reach the view: a real sub-item, a null entry, or an index past the list (or
        // no list). The last two both bind null with the position.
        if (subTemplets != null && position < subTemplets.size()) {
            SubTempletInfo subTempletInfo = subTemplets.get(position);
            if (subTempletInfo != null) {
                holder.bindSubTempletRow(subTempletInfo, position);
            } else {
                holder.bindSubTempletRow(null, position);
            }
        } else {
            holder.bindSubTempletRow(null, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Both cells share view type 23.
        return 23;
    }

    @Override
    public int getItemCount() {
        // Fixed at two cells; sub-items beyond index 1 are never shown.
        return 2;
    }
}
