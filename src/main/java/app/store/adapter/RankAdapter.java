/*
 * Shows one store templet as a single rank row. onCreateViewHolder wraps a PhbView built with the
 * store callback, and onBindViewHolder hands mTemplet to bindRankTemplet. getItemViewType returns
 * the constant 19, a value no other store adapter shown here uses.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.PhbView;

import app.reader.presenter.StoreCallback;

/**
 * Single rank row: the templet's books with their actions, in a PhbView.
 */
public class RankAdapter extends BaseStoreAdapter {

    private StoreCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).bindRankTemplet(mTemplet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new PhbView(parent.getContext(), callback));
    }

    public RankAdapter(TempletInfo mTemplet, StoreCallback callback) {
        super(mTemplet);
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return 19;
    }
}
