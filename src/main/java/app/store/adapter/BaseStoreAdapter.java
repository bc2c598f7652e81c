package app.store.adapter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;

/**
 * Delegate adapter that shows one templet, held in mTemplet.
 */
public abstract class BaseStoreAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    protected TempletInfo mTemplet;

    public BaseStoreAdapter(TempletInfo mTemplet) {
        this.mTemplet = mTemplet;
    }
}
