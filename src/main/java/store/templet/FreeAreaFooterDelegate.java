/*
 * One-item vlayout section showing a FreeAreaFooterView for a templet. BaseStoreAdapter keeps the
 * templet, which is read back as mTemplet when binding. The store adapter is passed to the footer
 * view when the view is created. The builders add this section only when the templet has an
 * action.
 */
package store.templet;

import android.content.Context;
import android.view.ViewGroup;

import app.reader.presenter.StoreTempletAdapter;

import app.store.adapter.BaseStoreAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.freeArea.FreeAreaFooterView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class FreeAreaFooterDelegate extends BaseStoreAdapter<FreeAreaViewHolder> {

	private StoreTempletAdapter adapter;
	private Context context;

	public FreeAreaFooterDelegate(Context context, TempletInfo templet, StoreTempletAdapter adapter) {
		super(templet);
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
		int paddingTop = DensityUtils.dip2px(context, 3);
		int paddingBottom = DensityUtils.dip2px(context, 15);
		// 3 above and 15 below, closing the templet's block.
		singleLayoutHelper.setPadding(0, paddingTop, 0, paddingBottom);
		return singleLayoutHelper;
	}

	@Override
	public FreeAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FreeAreaViewHolder(new FreeAreaFooterView(parent.getContext(), adapter));
	}

	@Override
	public void onBindViewHolder(FreeAreaViewHolder holder, int position) {
		holder.bindFooter(mTemplet);
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		// A view type constant distinct from those of the other section delegates, so footer
		// holders stay in their own recycling pool.
		return 10;
	}

}
