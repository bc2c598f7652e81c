/*
 * Draws the same three-column grid of at most six FreeAreaBookGridItemView cells as the grid
 * delegate, but its item list can be swapped after construction through setItems. The list starts
 * as templet.items. FreeAreaDelegateBuilder replaces it with the books after the first before it
 * adds the section. The templet is still passed to each bound cell along with the item.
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
import com.tormedex.view.freeArea.FreeAreaBookGridItemView;

import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class FreeAreaBookListDelegate extends DelegateAdapter.Adapter<FreeAreaViewHolder> {
	
	private Context context;
	private int spacing;
	private StoreTempletAdapter adapter;
	private List<SubTempletInfo> items;
	private TempletInfo templet;
	
	private boolean flag;
	private int count;
	
	public FreeAreaBookListDelegate(Context context, StoreTempletAdapter adapter, TempletInfo templet, int spacing, boolean flag, int count) {
		this.context = context;
		this.adapter = adapter;
		this.templet = templet;
		this.items = templet.items;
		this.spacing = spacing;
		this.flag = flag;
		this.count = count;
	}
	
	/**
	 * With isNotify false the caller is responsible for refreshing. FreeAreaDelegateBuilder passes
	 * false because the delegate is not yet in the delegate list.
	 */
	public void setItems(List<SubTempletInfo> items, boolean isNotify) {
		// Stores the given reference itself; a subList stays a view backed by the templet's full
		// list.
		this.items = items;
		if (isNotify) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// Auto-expand is off here as in the grid delegate, so a partial last row keeps the normal
		// cell width.
		GridLayoutHelper gridHelper = new GridLayoutHelper(3);
		int paddingLR = DensityUtils.dip2px(context, 15);
		int paddingBottom = DensityUtils.dip2px(context, 21);
		gridHelper.setPadding(paddingLR, spacing, paddingLR, paddingBottom);
		gridHelper.setHGap(DensityUtils.dip2px(context, 20));
		gridHelper.setVGap(DensityUtils.dip2px(context, 19));
		gridHelper.setAutoExpand(false);
		return gridHelper;
	}
	
	@Override
	public FreeAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FreeAreaViewHolder(new FreeAreaBookGridItemView(context));
	}
	
	@Override
	public void onBindViewHolder(FreeAreaViewHolder holder, int position) {
		// Positions beyond the list and null entries bind nothing.
		if (position < items.size()) {
			SubTempletInfo item = items.get(position);
			if (item != null) {
				holder.bindGridBook(item, templet, adapter, flag, count);
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// The cap of six applies to whatever list setItems supplied, e.g. ten books minus the
		// first leave nine, and six of them are shown.
		return items != null ? Math.min(6, items.size()) : 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 7;
	}
	
}
