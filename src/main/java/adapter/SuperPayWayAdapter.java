/*
 * Shows a list of SuperPayWayBean entries in a RecyclerView, each drawn by a VipPayWayView that
 * also receives the PayPageHost. setData replaces the contents of the backing list and refreshes.
 * selectPayWay sets the selected flag on entries whose id equals the chosen one and clears it on
 * the rest, then refreshes so every view rebinds with its new state.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tormedex.bean.SuperPayWayBean;
import com.tormedex.view.vip.VipPayWayView;

import ui.PayPageHost;

import java.util.ArrayList;
import java.util.List;

public class SuperPayWayAdapter extends RecyclerView.Adapter<SuperPayWayAdapter.SuperPayWayViewHolder> {

    /**
     * Backing list, created once and only cleared or refilled in place, so the adapter's methods
     * never see it null.
     */
    private List<SuperPayWayBean> superPayWays = new ArrayList<>();

    private PayPageHost host;

    public SuperPayWayAdapter(PayPageHost host) {
        this.host = host;
    }


    /**
     * Replaces the contents, not the list reference; a null argument leaves the adapter empty.
     */
    public void setData(List<SuperPayWayBean> payWays) {
        if (superPayWays != null && superPayWays.size() > 0) {
            superPayWays.clear();
        }
        if (payWays != null) {
            superPayWays.addAll(payWays);
        }
        notifyDataSetChanged();
    }

    @Override
    public SuperPayWayAdapter.SuperPayWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SuperPayWayViewHolder(new VipPayWayView(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(SuperPayWayViewHolder holder, int position) {

        // Guards against a position beyond the list and skips null entries, leaving that view
        // unbound.
        if (superPayWays != null && position < superPayWays.size()) {
            SuperPayWayBean payWay = superPayWays.get(position);
            if (payWay != null) {
                holder.bindWay(payWay, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return superPayWays.size();
    }


    /**
     * Selection is by id equality, so every entry sharing the id becomes selected, and an entry
     * with an empty id is never selected. A payWay whose id is null or empty therefore clears
     * every flag.
     */
    public void selectPayWay(SuperPayWayBean payWay) {
        if (payWay != null && superPayWays.size() > 0) {
            for (SuperPayWayBean way : superPayWays) {
                if (way == null || TextUtils.isEmpty(way.getId()) || !way.getId().equals(payWay.getId())) {
                    way.isSelected = false;
                } else {
                    way.isSelected = true;
                }
            }
            notifyDataSetChanged();
        }
    }


    class SuperPayWayViewHolder extends RecyclerView.ViewHolder {
        private VipPayWayView payWayView;

        public SuperPayWayViewHolder(View itemView) {
            super(itemView);
            if (itemView != null && itemView instanceof VipPayWayView) {
                payWayView = (VipPayWayView) itemView;
            }
        }

        /**
         * setListUI runs before bindData on each bind, so the view already has the host when it
         * draws the data.
         */
        public void bindWay(SuperPayWayBean payWay, int position) {
            if (payWayView != null) {
                payWayView.setListUI(host);
                payWayView.bindData(payWay, position);
            }

        }

    }
}
