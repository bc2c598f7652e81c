/*
 * Backs a list of VipOpenListBean rows, each drawn by a VipOpenItemView tied to the PayPageHost.
 * It keeps one selected index, and getView compares each position with it so only the row at that
 * index is drawn as selected. setData replaces or appends rows while keeping the current index.
 * setSelection changes the index, with the refresh done at once or left to the caller.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.view.vip.VipOpenItemView;

import ui.PayPageHost;

import java.util.ArrayList;
import java.util.List;

public class VipOpenListAdapter extends BaseAdapter {


    private List<VipOpenListBeanInfo.VipOpenListBean> vipOpenList = new ArrayList<>();
    private Context context;
    private PayPageHost host;
    /**
     * Index of the highlighted row, starting at 0 and kept across setData calls, so a reload keeps
     * highlighting the same position.
     */
    private int selectedIndex = 0;

    public VipOpenListAdapter(PayPageHost host) {
        this.context = host.getContext();
        this.host = host;
    }

    /**
     * 重置数据
     */
    public void setData(List<VipOpenListBeanInfo.VipOpenListBean> vipList, boolean isNeedToReset) {

        // With isNeedToReset false the new rows are appended, e.g. 3 existing rows plus a list of
        // 2 give 5.
        if (isNeedToReset) {
            vipOpenList.clear();
        }
        if (vipList != null && vipList.size() > 0) {
            vipOpenList.addAll(vipList);
        }

        // Reapplies the current index with the refresh deferred, because the single
        // notifyDataSetChanged below covers both changes.
        setSelection(true, selectedIndex);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vipOpenList.size();
    }

    @Override
    public Object getItem(int position) {
        return vipOpenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * With deferNotify the caller refreshes; without it the list refreshes at once.
     */
    public void setSelection(boolean deferNotify, int position) {
        selectedIndex = position;
        if (!deferNotify) {
            notifyDataSetChanged();
        }
    }

    private boolean isSelected(int position) {
        return position == selectedIndex;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VipOpenItemView itemView = null;
        // Recycled views are reused through a cast, so every row view passed back in must be a
        // VipOpenItemView.
        if (convertView == null) {
            itemView = new VipOpenItemView(context);
        } else {
            itemView = (VipOpenItemView) convertView;
        }
        // The host is set before bindData on every call, including for recycled views.
        itemView.setVipOpenUI(host);
        itemView.bindData(vipOpenList.get(position), position, isSelected(position));
        return itemView;
    }

}
