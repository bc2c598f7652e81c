/*
 * Shows one store templet as a single row. onCreateViewHolder wraps a GridBookView built with the
 * store callback, so clicks reach it, and onBindViewHolder hands mTemplet to bindSecondTemplet.
 * getItemViewType returns the constant 4, a value no other store adapter shown here uses.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.GridBookView;

import app.reader.presenter.StoreCallback;

/**
 * Single row showing the templet's title, books and action in a GridBookView.
 */
public class BookListAdapter extends BaseStoreAdapter {

    private StoreCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).bindSecondTemplet(mTemplet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new GridBookView(parent.getContext(), callback));
    }

    public BookListAdapter(TempletInfo mTemplet, StoreCallback callback) {
        super(mTemplet);
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }
}
