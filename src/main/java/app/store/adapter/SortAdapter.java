/*
 * Shows one store templet as a single row. onCreateViewHolder wraps a SortView built with the
 * store callback, and onBindViewHolder hands mTemplet to bindSeventhTemplet. getItemViewType
 * returns the constant 26, a value no other store adapter shown here uses.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.SortView;

import app.reader.presenter.StoreCallback;

/**
 * Single row showing the templet in a SortView.
 */
public class SortAdapter extends BaseStoreAdapter {

    private StoreCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).bindSeventhTemplet(mTemplet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new SortView(parent.getContext(), callback));
    }

    public SortAdapter(TempletInfo mTemplet, StoreCallback callback) {
        super(mTemplet);
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return 26;
    }
}
