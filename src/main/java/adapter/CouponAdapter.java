/*
 * Turns a map of coupon lists into one flat RecyclerView list in a fixed order: usable coupons
 * from the "use" key, a "no coupon" row, a section title, then unusable coupons from the "nouse"
 * key. The constructor builds this list once through buildItems. Each row's type number (1 to 4)
 * is also its view type, so getItemViewType, createItemViewHolder and CouponViewHolder.bind all
 * branch on the same numbers. Which row is selected is fixed at build time by comparing each
 * coupon id with selectedId. The couponSource is handed to the row views created for types 1, 2
 * and 4.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tormedex.bean.CouponBean;
import com.tormedex.view.recharge.CouponItemView;
import com.tormedex.view.recharge.CouponTitleView;
import com.tormedex.view.recharge.NoUseCouponView;
import com.ishugui.R;

import ui.CouponUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponAdapter extends RecyclerView.Adapter {
    private CouponUI couponSource;
    /**
     * Rows in display order; its size is what getItemCount reports.
     */
    private List<CouponItem> items = new ArrayList<>();
    private Context context;

    /**
     * context is assigned before buildItems runs because buildItems reads string resources through
     * it.
     */
    public CouponAdapter(Context context, Map<String, List<CouponBean>> dataMap, String selectedId, CouponUI couponSource) {
        this.context = context;
        this.couponSource = couponSource;
        buildItems(dataMap, selectedId);
    }

    /**
     * With both lists null or empty, the result is a single title row, since the "no coupon" row
     * depends on usable coupons existing.
     */
    private void buildItems(Map<String, List<CouponBean>> dataMap, String selectedId) {
        List<CouponBean> enables = dataMap.get("use");
        List<CouponBean> disables = dataMap.get("nouse");
        if (enables != null && enables.size() > 0) {
            for (CouponBean bean : enables) {
                if (bean != null) {
                    CouponItem item = new CouponItem();
                    item.type = 1;
                    item.coupon = bean;
                    // With a null selectedId, equals returns false, so no coupon is preselected.
                    // With selectedId "42", only a coupon whose id is "42" gets selected=true.
                    if (bean.id.equals(selectedId)) {
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                    items.add(item);
                }
            }
            // Added only when at least one usable coupon exists. It is selected exactly when
            // selectedId is null or empty, so it is the default choice when nothing was
            // preselected.
            CouponItem noCouponItem = new CouponItem();
            noCouponItem.type = 2;
            if (!TextUtils.isEmpty(selectedId)) {
                noCouponItem.selected = false;
            } else {
                noCouponItem.selected = true;
            }
            noCouponItem.title = context.getString(R.string.str_nouse_coupon);
            items.add(noCouponItem);
        }

        // Added unconditionally, even with no unusable coupons. It is marked disabled, so
        // isItemEnabled reports false for it.
        CouponItem itemTitle = new CouponItem();
        itemTitle.type = 3;
        itemTitle.selected = false;
        itemTitle.enabled = false;
        itemTitle.title = context.getString(R.string.str_nouse_coupon2);
        items.add(itemTitle);

        if (disables != null && disables.size() > 0) {
            // Null beans are skipped, so the row count can be lower than disables.size().
            for (int i = 0; i < disables.size(); i++) {
                CouponBean bean = disables.get(i);
                if (bean != null) {
                    CouponItem item = new CouponItem();
                    item.type = 4;
                    item.coupon = bean;
                    // Every unusable coupon is marked disabled.
                    item.enabled = false;
                    item.selected = false;
                    items.add(item);
                }
            }
        }
    }

    /**
     * A position at or past the end reports true instead of throwing.
     */
    public boolean isItemEnabled(int position) {
        if (items != null && position < items.size()) {
            return items.get(position).enabled;
        }
        return true;
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        private NoUseCouponView headerView;
        private CouponItemView couponView;

        /**
         * Keeps whichever typed reference matches the concrete view class. The other reference
         * stays null, and bind checks for that before use.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                if (itemView instanceof CouponItemView) {
                    couponView = (CouponItemView) itemView;
                } else if (itemView instanceof NoUseCouponView) {
                    headerView = (NoUseCouponView) itemView;
                }
            }

        }

        /**
         * Types 1 and 4 bind through couponView, and type 2 binds through headerView. Any other
         * type, such as the title row, binds nothing here.
         */
        public void bind(CouponItem item) {
            if (item.type == 1 || item.type == 4) {
                if (couponView != null) {
                    couponView.bindData(item);
                }
            } else if (item.type == 2) {
                if (headerView != null) {
                    headerView.bindData(item);
                }
            }
        }
    }

    /**
     * type picks the row kind: 1 usable, 2 no-coupon, 3 title, 4 unusable. coupon is set only for
     * types 1 and 4, and title only for types 2 and 3. enabled defaults to true and is set false
     * for title and unusable rows.
     */
    public class CouponItem {
        public int type;
        public CouponBean coupon;
        public String title;
        public boolean selected;
        public boolean enabled = true;
    }

    /**
     * Types 1 and 4 both get a CouponItemView and differ only in their item data. A viewType
     * outside 1 to 4 leaves holder null.
     */
    public CouponViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CouponViewHolder holder = null;
        if (viewType == 2)
            holder = new CouponViewHolder(new NoUseCouponView(context, couponSource));
        else if (viewType == 4)
            holder = new CouponViewHolder(new CouponItemView(context, couponSource));
        else if (viewType == 3)
            holder = new CouponViewHolder(new CouponTitleView(context));
        else if (viewType == 1)
            holder = new CouponViewHolder(new CouponItemView(context, couponSource));

        return holder;
    }

    public void bindViewHolder(CouponViewHolder holder, int position) {
        // Positions past the end and null items are skipped, so the holder keeps whatever it last
        // showed.
        if (position < items.size()) {
            CouponItem item = items.get(position);
            if (item != null) {
                holder.bind(item);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is returned as is, so it must be a value that createItemViewHolder
        // handles.
        return items.get(position).type;
    }
}
