/*
 * Provides a one-row section holding a Type2View, padded 15dp on the left and right with no
 * vertical padding. The templet given at construction is passed to BaseStoreAdapter, and binding
 * leaves the holder as created.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.Type2View;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class Type2DelegateAdapter extends BaseStoreAdapter {

    private Context context;

    public Type2DelegateAdapter(TempletInfo data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a StoreViewHolder for the only view type
        // this adapter reports.
        bindHolder((StoreViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        int pdd = DensityUtils.dip2px(context, 15);
        singleLayoutHelper.setPadding(pdd, 0, pdd, 0);
        return singleLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Must match the check in createHolder, which builds a view only for type 2.
        return 2;
    }

    public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
        // Any other view type yields null; here getItemViewType always returns 2, so the Type2View
        // branch is taken.
        if (viewType == 2) {
            return new StoreViewHolder(new Type2View(parent.getContext()));
        } else {
            return null;
        }
    }

    public void bindHolder(StoreViewHolder holder, int position) {
    }

}
