/*
 * Lists SuperMoneyBean payment options as VipOpenItemView rows and tracks one selected option.
 * Selection lives in two places: selectedIndex decides which row getView draws as selected, and
 * each bean's isSelected flag is what getSelectedItem returns. setData appends the new options,
 * optionally after clearing, and reapplies the current index through selectItem. In month-pay
 * mode, selectItem records only the index and leaves the flags unchanged.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormedex.bean.SuperMoneyBean;
import com.tormedex.view.vip.VipOpenItemView;

import ui.PayPageHost;

import java.util.ArrayList;
import java.util.List;

public class SuperMoneyAdapter extends BaseAdapter {
    private Context context;
    private List<SuperMoneyBean> superMoneyList = new ArrayList<>();
    /**
     * Supplies the context and is handed to every row view in getView.
     */
    private PayPageHost host;

    // 当前选择的数据的下标，默认是第一个
    private int selectedIndex = 0;

    public SuperMoneyAdapter(PayPageHost host) {
        this.context = host.getContext();
        this.host = host;
    }

    /**
     * A null or empty list adds nothing and triggers no reselect or refresh.
     */
    public void setData(List<SuperMoneyBean> superMoneyList, boolean isClear, boolean isMonthPay) {
        if (isClear) {
            this.superMoneyList.clear();
        }
        if (superMoneyList != null && superMoneyList.size() > 0) {
            this.superMoneyList.addAll(superMoneyList);
            selectItem(isMonthPay, selectedIndex);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return superMoneyList.size();
    }

    @Override
    public Object getItem(int position) {
        return superMoneyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Outside month-pay mode, all flags are cleared and the flag at the index is set. An index at
     * or past the end falls back to 0, so position 5 with 3 options selects the first.
     */
    public void selectItem(boolean isMonthPay, int position) {
        this.selectedIndex = position;
        if (!isMonthPay) {
            if (position < superMoneyList.size()) {
                for (SuperMoneyBean moneyBean : superMoneyList) {
                    moneyBean.isSelected = false;
                }
            } else {
                for (SuperMoneyBean moneyBean : superMoneyList) {
                    moneyBean.isSelected = false;
                }
                this.selectedIndex = 0;
            }
            // Runs after the fallback, so the index is in range whenever the list is non-empty.
            superMoneyList.get(this.selectedIndex).isSelected = true;
            notifyDataSetChanged();
        }
    }

    private boolean isSelectedPosition(int position) {
        return position == this.selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipOpenItemView contentview = null;
        if (convertView == null) {
            contentview = new VipOpenItemView(context);
        } else {
            contentview = (VipOpenItemView) convertView;
        }

        // The host and data are rebound on each call, so recycled rows get current state. The
        // selected argument comes from selectedIndex, not from the bean's flag.
        contentview.setVipOpenUI(host);
        contentview.bindData(superMoneyList.get(position), position, isSelectedPosition(position));
        return contentview;
    }

    /**
     * Returns the first bean whose isSelected flag is set, or null when none is.
     */
    public SuperMoneyBean getSelectedItem() {
        if (superMoneyList != null && superMoneyList.size() > 0) {
            for (SuperMoneyBean bean : superMoneyList) {
                if (bean != null && bean.isSelected) {
                    return bean;
                }
            }
        }
        return null;
    }
}
