/*
 * Shows one store templet as a single banner row. onCreateViewHolder wraps a CarouselView built
 * with the store callback, and onBindViewHolder hands mTemplet to bindFourthTemplet.
 * getItemViewType returns the constant 18, a value no other store adapter shown here uses.
 */
package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.CarouselView;

import app.reader.presenter.StoreCallback;

/**
 * Single banner row showing the templet in a CarouselView.
 */
public class BannerAdapter extends BaseStoreAdapter {

    private StoreCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).bindFourthTemplet(mTemplet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new CarouselView(parent.getContext(), callback));
    }

    public BannerAdapter(TempletInfo mTemplet, StoreCallback callback) {
        super(mTemplet);
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return 18;
    }
}
