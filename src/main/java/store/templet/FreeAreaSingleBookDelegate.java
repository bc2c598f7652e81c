/*
 * Stacks templet books one per row in a single-column vlayout grid, each drawn by
 * FreeSigleBooKViewH. Unlike the other book delegates, it reads templet.items on every bind and
 * takes its item count from the caller, so the caller decides how many rows appear. flag picks the
 * style passed to bindSingleBook, and spacing becomes the padding below the section.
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
import com.tormedex.view.freeArea.FreeSigleBooKViewH;

import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class FreeAreaSingleBookDelegate extends DelegateAdapter.Adapter<FreeAreaViewHolder> {
	
	private Context context;
	private int spacing;
	/**
	 * Style value forwarded to bindSingleBook; the builders here pass 6 or 8.
	 */
	private int flag;
	/**
	 * Row count reported to the RecyclerView, fixed at construction.
	 */
	private int count;
	private TempletInfo templet;
	private StoreTempletAdapter adapter;
	
	public FreeAreaSingleBookDelegate(Context context, StoreTempletAdapter adapter, TempletInfo templet, int spacing, int flag, int count) {
		this.context = context;
		this.adapter = adapter;
		this.templet = templet;
		this.spacing = spacing;
		this.flag = flag;
		this.count = count;
	}
	
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		GridLayoutHelper gridHelper = new GridLayoutHelper(1);
		// Only bottom padding, the gap below the whole section, e.g. 21 from dip2px or 0.
		gridHelper.setPadding(0, 0, 0, spacing);
		// 17 between stacked rows.
		gridHelper.setVGap(DensityUtils.dip2px(context, 17));
		gridHelper.setAutoExpand(false);
		return gridHelper;
	}
	
	@Override
	public FreeAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FreeAreaViewHolder(new FreeSigleBooKViewH(context));
	}
	
	@Override
	public void onBindViewHolder(FreeAreaViewHolder holder, int position) {
		List<SubTempletInfo> items = templet.items;
		// The count may exceed the item list, or the list may be missing; extra positions bind
		// nothing and stay empty.
		if (items != null && position < items.size()) {
			SubTempletInfo item = items.get(position);
			if (item != null) {
				holder.bindSingleBook(item, templet, adapter, flag);
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// Not tied to items.size(); the builders choose it, e.g. 1 for the free-area first book
		// and min(3, 2) = 2 for a two-book three-book templet.
		return count;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 6;
	}
	
}
