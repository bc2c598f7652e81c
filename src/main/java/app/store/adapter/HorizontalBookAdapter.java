/*
 * Shows up to six or eight books in a vlayout grid whose column count is fixed at construction,
 * each a SigleBooKViewV bound with the showTitle and itemStyle options. The list starts as
 * templetInfo.items, but setItems or setItemsWithTab can swap it, letting a tab bar replace the
 * grid's books; setItemsWithTab also writes the tab id into the shared TempletInfo. The column
 * count sets both the item cap and the spacing.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.SigleBooKViewV;

import app.reader.presenter.StoreCallback;
import com.tormedex.utils.DensityUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class HorizontalBookAdapter extends DelegateAdapter.Adapter {

    private TempletInfo templetInfo;
    /**
     * Books currently shown; after setItems or setItemsWithTab this can be a different list from
     * templetInfo.items.
     */
    private List<SubTempletInfo> items;
    private int margin;
    private boolean showTitle;
    private int itemStyle;
    private int columnCount;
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

    public HorizontalBookAdapter(Context context, StoreCallback callback, TempletInfo templetInfo, int margin, boolean showTitle, int itemStyle, int columnCount) {
        this.context = context;
        this.callback = callback;
        this.templetInfo = templetInfo;
        this.items = templetInfo.items;
        this.margin = margin;
        this.showTitle = showTitle;
        this.itemStyle = itemStyle;
        this.columnCount = columnCount;
    }

    /**
     * With isNotify false the caller must trigger the refresh itself, or the grid keeps showing
     * the old rows until something else rebinds it.
     */
    public void setItems(List<SubTempletInfo> tabItems, boolean isNotify) {
        this.items = tabItems;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void setItemsWithTab(List<SubTempletInfo> tabItems, boolean isNotify, String tabId) {
        // The id is written into the shared TempletInfo, which every later bindSingleBook call
        // receives, before the list changes.
        templetInfo.tab_id = tabId;
        this.items = tabItems;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(columnCount);
        int paddingCommon = DensityUtils.dip2px(context, 15);
        int spaceBetweenRows;
        int spaceBetweenCol;
        // Four columns get tighter spacing (7 and 12) than any other count (21 and 20).
        if (columnCount == 4) {
            spaceBetweenRows = DensityUtils.dip2px(context, 7);
            spaceBetweenCol = DensityUtils.dip2px(context, 12);
        } else {
            spaceBetweenRows = DensityUtils.dip2px(context, 21);
            spaceBetweenCol = DensityUtils.dip2px(context, 20);
        }
        gridLayoutHelper.setMargin(paddingCommon, margin, paddingCommon, spaceBetweenRows);
        gridLayoutHelper.setHGap(spaceBetweenCol);
        // The column spacing is used for both gaps; spaceBetweenRows only sets the bottom margin
        // under the grid.
        gridLayoutHelper.setVGap(spaceBetweenCol);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        return  new StoreViewHolder(new SigleBooKViewV(context));
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        if (position < items.size()) {
            SubTempletInfo item = items.get(position);
            if (item != null) {
                holder.bindSingleBook(item, templetInfo, callback, showTitle, itemStyle);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            // With 4 columns at most 8 books appear, and with any other count at most 6; for
            // example, 5 books in 4 columns show all 5 cells.
            return columnCount == 4 ? Math.min(8, items.size()) : Math.min(6, items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 17;
    }
}
