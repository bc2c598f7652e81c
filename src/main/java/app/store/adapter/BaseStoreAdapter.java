package app.store.adapter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.tormedex.bean.Store.TempletInfo;

/**
 * Delegate adapter that shows one templet, held in mTemplet; by default as a single row.
 */
public abstract class BaseStoreAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    protected TempletInfo mTemplet;

    public BaseStoreAdapter(TempletInfo mTemplet) {
        this.mTemplet = mTemplet;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each store adapter lays out its templet as one single-item block.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Exactly one item, so position is always 0 and subclasses bind mTemplet without looking
        // at it.
        return 1;
    }
}
