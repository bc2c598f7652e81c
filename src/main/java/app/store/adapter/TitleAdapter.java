/*
 * Shows one store templet as a single title row. onCreateViewHolder wraps a ChartView, which gets
 * no callback, and onBindViewHolder hands mTemplet to bindThirdTemplet. getItemViewType returns
 * the constant 14, distinct among the store adapters shown.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.ChartView;


/**
 * Single title row showing the templet in a ChartView.
 */
public class TitleAdapter extends BaseStoreAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).bindThirdTemplet(mTemplet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new ChartView(parent.getContext()));
    }

    public TitleAdapter(TempletInfo mTemplet) {
        super(mTemplet);
    }

    @Override
    public int getItemViewType(int position) {
        return 14;
    }
}
