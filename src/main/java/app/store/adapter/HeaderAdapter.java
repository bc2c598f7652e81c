/*
 * Shows one store templet as a single header row. onCreateViewHolder wraps a Pw0View, which gets
 * no callback, and onBindViewHolder hands mTemplet to bindFifthTemplet. getItemViewType returns
 * the constant 7, a value distinct among the store adapters shown.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.Pw0View;


/**
 * Single header row showing the templet in a Pw0View.
 */
public class HeaderAdapter extends BaseStoreAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).bindFifthTemplet(mTemplet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new Pw0View(parent.getContext()));
    }

    public HeaderAdapter(TempletInfo mTemplet) {
        super(mTemplet);
    }

    @Override
    public int getItemViewType(int position) {
        return 7;
    }
}
