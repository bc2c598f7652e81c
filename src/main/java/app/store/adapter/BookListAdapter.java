package app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.BookListView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * List of the templet's books, one BookListView per book.
 */
public class BookListAdapter extends BaseStoreAdapter {

    private StoreCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubTempletInfo item = mTemplet.items.get(position);
        if (item != null) {
            ((StoreViewHolder) holder).bindSubTemplet(item, callback);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(new BookListView(parent.getContext()));
    }

    public BookListAdapter(TempletInfo mTemplet, StoreCallback callback) {
        super(mTemplet);
        this.callback = callback;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return mTemplet.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }
}
