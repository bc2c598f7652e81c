/*
 * Lays out one templet's sub-items as two delegate adapters, appended in order: a two-cell row
 * with distinct left and right views, then a three-cell row. Sub-item 0 goes to the left cell, 1
 * to the right, and 2 to 4 to the three cells. Any missing sub-item is bound as null. Both inner
 * adapters read the builder's context, callback and subTemplets, so addAdapters must store the
 * list before either is bound. Column gaps are computed from the screen width so the fixed-width
 * items span the row.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.utils.ScreenUtils;
import com.tormedex.utils.ThemeUtils;
import com.tormedex.view.store.ThreeBookView;
import com.tormedex.view.store.TwoBookLeftView;
import com.tormedex.view.store.TwoBookRightView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class SectionAdapterBuilder {

    private Context context;
    private StoreCallback callback;
    private List<SubTempletInfo> subTemplets;

    public SectionAdapterBuilder(Context context, StoreCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Appends exactly two adapters, the two-cell row before the three-cell row, so the order in
     * the shared list is their on-screen order. A second call on the same builder would replace
     * subTemplets for adapters made earlier too. StoreDelegateAdapter creates one builder per
     * templet.
     */
    public void addAdapters(List<DelegateAdapter.Adapter> adapters, List<SubTempletInfo> subTemplets) {
        this.subTemplets = subTemplets;
        TwoItemAdapter twoItemAdapter = new TwoItemAdapter();
        adapters.add(twoItemAdapter);
        ThreeItemAdapter threeItemAdapter = new ThreeItemAdapter();
        adapters.add(threeItemAdapter);
    }

    /**
     * Two cells: position 0 uses view type 12 (left view) and position 1 uses type 13 (right
     * view).
     */
    class TwoItemAdapter extends DelegateAdapter.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StoreViewHolder viewHolder = (StoreViewHolder) holder;
            bindHolder(viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Uses 15dp side margins and 21dp top and bottom margins.
            GridLayoutHelper gridHelper = new GridLayoutHelper(2);

            int padding = DensityUtils.dip2px(context, 15);
            int allMargin = DensityUtils.dip2px(context, 21);
            gridHelper.setMargin(padding, allMargin, padding, allMargin);

            // 剩余宽度作为两列之间的间距
            int columnGap = 30;
            // The gap defaults to 30. Any exception in this block, such as a screen size string
            // that Integer.parseInt rejects, leaves that default in place.
            try {
                if (ThemeUtils.isPad(context)) {
                    double screenInches = ThemeUtils.getScreenInches();
                    if (screenInches >= 8.0 && screenInches < 10.0) {
                        int leftItemWidth = DensityUtils.dip2px(context, 250);
                        int rightItemWidth = DensityUtils.dip2px(context, 224);

                        String width = ScreenUtils.getScreenWidth(context);
                        int screenWidth = Integer.parseInt(width);
                        // On pads, landscape takes the screen height as the row width. The phone
                        // branch below always uses the width.
                        if (ThemeUtils.isLandscape(context)) {
                            String height = ScreenUtils.getScreenHeight(context);
                            screenWidth = Integer.parseInt(height);
                        }

                        // The gap is whatever the two items and padding leave over. For example,
                        // if dip2px gives padding 45 and items 750 and 672 with a width of 1536,
                        // the gap is 1536 - 90 - 750 - 672 = 24. A row too narrow for the items
                        // gives a negative value, which is passed on unchanged.
                        columnGap = screenWidth - 2 * padding - leftItemWidth - rightItemWidth;
                    } else if (screenInches >= 10.0) {
                        int leftItemWidth = DensityUtils.dip2px(context, 290);
                        int rightItemWidth = DensityUtils.dip2px(context, 260);

                        String width = ScreenUtils.getScreenWidth(context);
                        int screenWidth = Integer.parseInt(width);
                        if (ThemeUtils.isLandscape(context)) {
                            String height = ScreenUtils.getScreenHeight(context);
                            screenWidth = Integer.parseInt(height);
                        }

                        columnGap = screenWidth - 2 * padding - leftItemWidth - rightItemWidth;
                    } else {
                        // Pads under 8 inches keep the fixed gap of 30.
                        columnGap = 30;
                    }
                } else {
                    int leftItemWidth = DensityUtils.dip2px(context, 150);
                    int rightItemWidth = DensityUtils.dip2px(context, 165);

                    String width = ScreenUtils.getScreenWidth(context);
                    int screenWidth = Integer.parseInt(width);

                    // Worked phone case: width 1080, padding 45, left 450 and right 495 give 1080
                    // - 90 - 450 - 495 = 45.
                    columnGap = screenWidth - 2 * padding - leftItemWidth - rightItemWidth;
                }
            } catch (Exception e) {
            }

            // Applies the gap, either the computed value or the default of 30.
            gridHelper.setHGap(columnGap);

            return gridHelper;
        }

        /**
         * Returns null for any view type other than 12 or 13. This adapter only ever reports those
         * two types.
         */
        public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
            StoreViewHolder viewHolder = null;
            switch (viewType) {
                case 12:
                    TwoBookLeftView twoBookLeftView = new TwoBookLeftView(context, callback);
                    viewHolder = new StoreViewHolder(twoBookLeftView);
                    break;
                case 13:
                    TwoBookRightView twoBookRightView = new TwoBookRightView(context, callback);
                    viewHolder = new StoreViewHolder(twoBookRightView);
                    break;
            }
            return viewHolder;
        }

        public void bindHolder(StoreViewHolder holder, int position) {
            // The view type decides which sub-item and which bind method are used. Index 0 goes to
            // bindSubTempletItem and index 1 to bindSubTempletEntry. A list too short for the
            // index binds null instead.
            int type = getItemViewType(position);
            switch (type) {
                case 12:
                    if (subTemplets.size() > 0)
                        holder.bindSubTempletItem(subTemplets.get(0));
                    else
                        holder.bindSubTempletItem(null);
                    break;
                case 13:
                    if (1 < subTemplets.size())
                        holder.bindSubTempletEntry(subTemplets.get(1));
                    else
                        holder.bindSubTempletEntry(null);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return 12;
            else
                return 13;
        }

        @Override
        public int getItemCount() {
            // Always two cells, even when subTemplets has fewer entries.
            return 2;
        }
    }

    /**
     * A row of three cells with view type 14 that shows sub-items 2, 3 and 4.
     */
    class ThreeItemAdapter extends DelegateAdapter.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StoreViewHolder viewHolder = (StoreViewHolder) holder;
            bindHolder(viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            GridLayoutHelper gridHelper = new GridLayoutHelper(3);

            int padding = DensityUtils.dip2px(context, 15);
            int allMargin = DensityUtils.dip2px(context, 21);
            // Has no top margin, so this row sits directly under the two-cell row; it keeps a 21dp
            // bottom margin.
            gridHelper.setMargin(padding, 0, padding, allMargin);

            // 剩余宽度平分为三列之间的两个间距
            int columnGap = 30;
            try {
                if (ThemeUtils.isPad(context)) {
                    double screenInches = ThemeUtils.getScreenInches();
                    // There is no branch for pads under 8 inches, so they keep the default gap of
                    // 30.
                    if (screenInches >= 8.0 && screenInches < 10.0) {
                        int itemWidth = DensityUtils.dip2px(context, 150);

                        String width = ScreenUtils.getScreenWidth(context);
                        int screenWidth = Integer.parseInt(width);
                        if (ThemeUtils.isLandscape(context)) {
                            String height = ScreenUtils.getScreenHeight(context);
                            screenWidth = Integer.parseInt(height);
                        }

                        // The leftover width is split into two gaps, and integer division drops an
                        // odd pixel. For example, width 1080, padding 45 and item 300 give (1080 -
                        // 90 - 900) / 2 = 45.
                        columnGap = (screenWidth - 2 * padding - itemWidth * 3) / 2;
                    } else if (screenInches >= 10.0) {
                        int itemWidth = DensityUtils.dip2px(context, 170);

                        String width = ScreenUtils.getScreenWidth(context);
                        int screenWidth = Integer.parseInt(width);
                        if (ThemeUtils.isLandscape(context)) {
                            String height = ScreenUtils.getScreenHeight(context);
                            screenWidth = Integer.parseInt(height);
                        }

                        columnGap = (screenWidth - 2 * padding - itemWidth * 3) / 2;
                    }
                } else {
                    int itemWidth = DensityUtils.dip2px(context, 100);

                    String width = ScreenUtils.getScreenWidth(context);
                    int screenWidth = Integer.parseInt(width);

                    columnGap = (screenWidth - 2 * padding - itemWidth * 3) / 2;
                }
            } catch (Exception e) {
            }

            gridHelper.setHGap(columnGap);

            return gridHelper;
        }

        public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
            // Only type 14 creates a view; any other type yields null.
            if (viewType == 14) {
                ThreeBookView threeBookView = new ThreeBookView(context, callback);
                return new StoreViewHolder(threeBookView);
            } else {
                return null;
            }
        }

        public void bindHolder(StoreViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case 14:
                    // Cell positions 0 to 2 map to sub-items 2 to 4, skipping the two used by the
                    // two-cell row. The position is passed along as the cell index, and a short
                    // list binds null.
                    if (position + 2 < subTemplets.size())
                        holder.bindSubTempletIndex(subTemplets.get(position + 2), position);
                    else
                        holder.bindSubTempletIndex(null, position);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 14;
        }

        @Override
        public int getItemCount() {
            // Always three cells, whatever the data length.
            return 3;
        }
    }
}
