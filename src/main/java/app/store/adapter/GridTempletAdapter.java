/*
 * Renders one store templet as a grid of book-list cells. The constructor picks the column count
 * and how many sub-items to show from the templet's item count. onCreateLayoutHelper then adds
 * margins to that same grid helper. Binding runs from onBindViewHolder through bindHolder to the
 * holder, passing the shared callback, and every cell uses one view type.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.BookListView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class GridTempletAdapter extends BaseStoreAdapter {

    private Context context;
    private StoreCallback callback;
    private List<SubTempletInfo> items;
    private GridLayoutHelper layoutHelper;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GridTempletAdapter(TempletInfo templetInfo, Context context, StoreCallback callback) {
        super(templetInfo);
        this.context = context;
        this.callback = callback;
        List<SubTempletInfo> subs = templetInfo.items;
        int itemCount = subs.size();
        // Worked cases: 3 items give 3 columns with all 3 shown; 6 give 5 columns with the first
        // 5; 9 give 4 columns with the first 8 (two rows); 12 give 5 columns with the first 10.
        // StoreDelegateAdapter only builds this adapter for a non-empty item list, so the first
        // branch never gets a zero-column grid from there. The subList results are views backed by
        // the templet's own list.
        if (itemCount < 5) { // 按数据量决定列数和条目数
            layoutHelper = new GridLayoutHelper(itemCount);
            items = subs;
        } else if (itemCount < 8) {
            layoutHelper = new GridLayoutHelper(5);
            items = subs.subList(0, 5);
        } else if (itemCount < 10) {
            layoutHelper = new GridLayoutHelper(4);
            items = subs.subList(0, 8);
        } else {
            layoutHelper = new GridLayoutHelper(5);
            items = subs.subList(0, 10);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Applies 15dp left and right margins and 19dp top and bottom margins to the helper built
        // in the constructor, so each call sets the same values again on the same object.
        int margin = DensityUtils.dip2px(context, 15);
        int allMargin = DensityUtils.dip2px(context, 19);
        layoutHelper.setMargin(margin, allMargin, margin, allMargin);
        return layoutHelper;
    }

    public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
        BookListView view = new BookListView(context);
        return new StoreViewHolder(view);
    }

    public void bindHolder(StoreViewHolder holder, int position) {
        // Positions past the trimmed list and null entries produce no bind call at all.
        if (position < items.size()) {
            SubTempletInfo item = items.get(position);
            if (item != null) {
                holder.bindSubTemplet(item, callback);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share the single view type 19.
        return 19;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
