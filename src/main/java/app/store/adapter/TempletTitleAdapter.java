/*
 * A one-row section showing a templet's title text in a MoreView; the templet builders use it as
 * the title when the new style is on or the templet has no action. It keeps the templet it is
 * given and binds it each time the row is bound.
 */
package app.store.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.MoreView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class TempletTitleAdapter extends DelegateAdapter.Adapter<StoreViewHolder> {

    private Context context;
    private TempletInfo templet;

    public TempletTitleAdapter(Context context, TempletInfo templet) {
        this.context = context;
        this.templet = templet;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // 15dp on each side, 17dp above and 12dp below, the same as the header in
        // SlideTempletBuilder.
        int pdd = DensityUtils.dip2px(context, 15);
        singleLayoutHelper.setPadding(pdd, DensityUtils.dip2px(context, 17), pdd, DensityUtils.dip2px(context, 12));
        return singleLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return 15;
    }

    public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
        // Builds the view with the adapter's context rather than parent.getContext().
        return new StoreViewHolder(new MoreView(context));
    }

    public void bindHolder(StoreViewHolder holder, int position) {
        // Needs a non-null templet; only its title is shown.
        holder.bindTextTemplet(templet);
    }

}
