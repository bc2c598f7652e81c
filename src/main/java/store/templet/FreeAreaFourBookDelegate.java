/*
 * Shows up to four books of a templet as a two-column vlayout grid of FreeAreaFourBookItemView
 * cells, which gives at most two rows. The item list is taken from templet.items at construction.
 * Each position binds the matching SubTempletInfo through bindFourBook.
 */
package store.templet;

import android.content.Context;
import android.view.ViewGroup;

import app.reader.presenter.StoreTempletAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.freeArea.FreeAreaFourBookItemView;

import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class FreeAreaFourBookDelegate extends DelegateAdapter.Adapter<FreeAreaViewHolder> {

	private Context context;
	private StoreTempletAdapter adapter;
	private List<SubTempletInfo> items;

	public FreeAreaFourBookDelegate(Context context, StoreTempletAdapter adapter, TempletInfo
			templet) {
		this.context = context;
		this.adapter = adapter;
		this.items = templet.items;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// Two columns, with side spacing set as margin rather than padding, 15 on each side.
		GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
		//左右两边间Margin
		int paddingLR = DensityUtils.dip2px(context, 15);
		gridLayoutHelper.setMargin(paddingLR, 0, paddingLR, 0);
		gridLayoutHelper.setHGap(DensityUtils.dip2px(context, 20));
		// A vertical gap of zero, so the two rows touch unless the item views add their own
		// spacing.
		gridLayoutHelper.setVGap(0);
		// A lone book in the last row keeps half width instead of spanning both columns.
		gridLayoutHelper.setAutoExpand(false);
		return gridLayoutHelper;
	}

	@Override
	public FreeAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FreeAreaViewHolder(new FreeAreaFourBookItemView(context, adapter));
	}

	@Override
	public void onBindViewHolder(FreeAreaViewHolder holder, int position) {
		// Positions past the list bind nothing.
		if (position < items.size()) {
			SubTempletInfo item = items.get(position);
			holder.bindFourBook(item);
		}
	}

	@Override
	public int getItemCount() {
		// E.g. 3 books give 3 cells in two rows (2 + 1), and 7 books are cut to 4.
		return items != null ? Math.min(4, items.size()) : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 5;
	}

}
