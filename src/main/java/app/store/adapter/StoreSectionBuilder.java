/*
 * Appends one store template's sections to a caller's list: an info header, a tab bar when the
 * template has more than one item, a three-column book grid for the first item's books, and a
 * closing SingleItemTempletAdapter row. The tab and grid adapters meet through the builder's
 * fields: a tab tap marks that item selected, rebinds the bar and hands its books and id to the
 * grid. The inner adapters read templetInfo from the builder each time they use it, so another
 * buildSections call changes what the existing ones show.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.TabItemView;
import com.tormedex.view.store.TagTempletView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

public class StoreSectionBuilder {

    private Context context;
    private StoreCallback callback;
    /**
     * The inner adapters read this at every layout and bind rather than copying it, so
     * buildSections must set it before they are used.
     */
    private TempletInfo templetInfo;
    private InfoAdapter headerAdapter;
    private TabAdapter tabAdapter;
    /**
     * Kept so that a TabAdapter click can push the tapped tab's books into the grid.
     */
    private HorizontalBookAdapter horizontalBookAdapter;

    public StoreSectionBuilder(Context context, StoreCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    /**
     * Sections are appended in display order; the header and the closing row are added even when
     * templetInfo is null, while the tabs and grid need items.
     */
    public void buildSections(List<DelegateAdapter.Adapter> sections, TempletInfo templetInfo) {
        this.templetInfo = templetInfo;
        headerAdapter = new InfoAdapter();
        sections.add(headerAdapter);
        if (templetInfo != null && templetInfo.items != null && templetInfo.items.size() > 1) {
            for (int i = 0; i < templetInfo.items.size(); i++) {
                SubTempletInfo itemInfo = templetInfo.items.get(i);
                // A null entry is skipped.
                if (itemInfo != null) {
                    // The first tab starts selected, so three tabs become true, false, false,
                    // which matches the grid that is filled from item 0 below.
                    itemInfo.isTabSelected = i == 0;
                }
            }
            tabAdapter = new TabAdapter();
            sections.add(tabAdapter);
        }
        if (templetInfo != null && templetInfo.items != null && templetInfo.items.size() > 0) {
            SubTempletInfo itemInfo = templetInfo.items.get(0);
            if (itemInfo != null) {
                int spacing = DensityUtils.dip2px(context, 8);
                // The grid starts on item 0, so that item's id is recorded as the current tab
                // before the grid is built.
                templetInfo.tab_id = itemInfo.id;
                // Top margin of the 8 result, showTitle true, item style 4 and three columns, so
                // the grid shows at most six books.
                horizontalBookAdapter = new HorizontalBookAdapter(context, callback, templetInfo, spacing, true, 4, 3);
                // Replaces the template's list with item 0's own books; no notify is needed
                // because the adapter was just created.
                horizontalBookAdapter.setItems(itemInfo.items, false);
                sections.add(horizontalBookAdapter);
            }
        }
        sections.add(new SingleItemTempletAdapter(templetInfo, callback, context, true, 4, StoreCallback.CODE_ACTION));
    }

    /**
     * Single header row bound to the whole template through a TagTempletView.
     */
    class InfoAdapter extends DelegateAdapter.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindStoreViewHolder((StoreViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createStoreViewHolder(parent, viewType);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
            int margin = DensityUtils.dip2px(context, 15);
            singleLayoutHelper.setMargin(margin, DensityUtils.dip2px(context, 10), margin, 0);
            return singleLayoutHelper;
        }

        public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
            return new StoreViewHolder(new TagTempletView(context));
        }

        public void bindStoreViewHolder(StoreViewHolder holder, int position) {
            holder.bindTagTemplet(templetInfo);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 20;
        }
    }

    class TabAdapter extends DelegateAdapter.Adapter {

        /**
         * Time in milliseconds of the last accepted tap, shared by every tab cell, so a tap on any
         * tab blocks taps on the others for the next second; the starting 0 lets the first tap
         * through.
         */
        private long lastClickTime;

        TabAdapter() {
            super();
            lastClickTime = 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindStoreViewHolder((StoreViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createStoreViewHolder(parent, viewType);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // The span count equals the item count, so all tabs fit in one row; buildSections only
            // creates this adapter when there are at least two items.
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(templetInfo.items.size());
            int marginTop = DensityUtils.dip2px(context, 10);
            int margin = DensityUtils.dip2px(context, 15);
            gridLayoutHelper.setMargin(margin, marginTop, 0, 0);
            gridLayoutHelper.setHGap(DensityUtils.dip2px(context, 25));
            return gridLayoutHelper;
        }

        public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
            return new StoreViewHolder(new TabItemView(context));
        }

        public void bindStoreViewHolder(StoreViewHolder holder, int position) {
            if (templetInfo.items != null && position < templetInfo.items.size()) {
                SubTempletInfo itemInfo = templetInfo.items.get(position);
                if (itemInfo != null) {
                    holder.bindRefreshItem(itemInfo);
                    holder.setRefreshClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long date = System.currentTimeMillis();
                            // ignore repeated taps within one second
                            if (date - lastClickTime > 1000) {
                                if (itemInfo != null) {
                                    for (int i = 0; i < templetInfo.items.size(); i++) {
                                        SubTempletInfo item = templetInfo.items.get(i);
                                        // Marks exactly the tab whose id matches; null entries
                                        // are skipped.
                                        if (item != null) {
                                            item.isTabSelected = TextUtils.equals(item.id, itemInfo.id);
                                        }
                                    }
                                    // The whole bar is rebound so the old tab clears its selected
                                    // state and the new one shows it.
                                    tabAdapter.notifyDataSetChanged();
                                    // horizontalBookAdapter is set whenever tabs exist with a
                                    // non-null first item; it swaps the grid to the tapped tab's
                                    // books and records its id.
                                    horizontalBookAdapter.setItemsWithTab(itemInfo.items, true, itemInfo.id);
                                }
                                // This is updated only for accepted taps, so a quick run of taps
                                // is measured from the last accepted one: taps 500 ms and 1100 ms
                                // after it are ignored and accepted respectively.
                                lastClickTime = date;
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Zero when items is null; otherwise one cell per item, null entries included, and
            // binding leaves those cells unset.
            return templetInfo.items != null ? templetInfo.items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return 21;
        }
    }
}
