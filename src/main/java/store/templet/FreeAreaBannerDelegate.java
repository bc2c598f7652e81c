/*
 * One vlayout section that holds a single FreeAreaBannerView for a store templet. It always
 * reports one item and binds the whole TempletInfo to the banner. The StoreTempletAdapter is
 * handed to the banner view when the view is created.
 */
package store.templet;

import android.content.Context;
import android.view.ViewGroup;

import app.reader.presenter.StoreTempletAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.freeArea.FreeAreaBannerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class FreeAreaBannerDelegate extends DelegateAdapter.Adapter<FreeAreaViewHolder> {

	private Context context;
	private TempletInfo templet;
	private StoreTempletAdapter adapter;

	public FreeAreaBannerDelegate(Context context, TempletInfo templet, StoreTempletAdapter adapter) {
		this.context = context;
		this.templet = templet;
		this.adapter = adapter;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
		int paddingTop = DensityUtils.dip2px(context, 15);
		// Only the top gets padding, 15 from dip2px, which separates the banner from the section
		// above; the sides and bottom stay 0.
		singleLayoutHelper.setPadding(0, paddingTop, 0, 0);
		return singleLayoutHelper;
	}

	@Override
	public FreeAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FreeAreaViewHolder(new FreeAreaBannerView(parent.getContext(), adapter));
	}

	@Override
	public void onBindViewHolder(FreeAreaViewHolder holder, int position) {
		holder.bindBanner(templet);
	}

	@Override
	public int getItemCount() {
		// Exactly one item, whatever the templet contains.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Each section delegate here returns its own constant view type, so the RecyclerView does
		// not reuse this holder for another section's items.
		return 9;
	}

}
