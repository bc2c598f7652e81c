/*
 * Lays out up to six books of a templet in a three-column vlayout grid, with a
 * FreeAreaBookGridItemView in each cell. The item list is taken from templet.items once, at
 * construction. getItemCount caps it at six, and onBindViewHolder passes each SubTempletInfo to
 * the holder along with the templet, the store adapter, flag and count. The caller's spacing sets
 * the top padding; the sides, gaps and bottom are fixed.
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

public class FreeAreaBookGridDelegate extends DelegateAdapter.Adapter<FreeAreaViewHolder> {

	private Context context;
	private int spacing;
	private StoreTempletAdapter adapter;
	private List<SubTempletInfo> items;
	private TempletInfo templet;

	/**
	 * flag and count are not read here; they are only forwarded unchanged to bindGridBook.
	 */
	private boolean flag;
	private int count;

	public FreeAreaBookGridDelegate(Context context, StoreTempletAdapter adapter, TempletInfo templet, int spacing, boolean flag, int count) {
		this.context = context;
		this.adapter = adapter;
		this.templet = templet;
		this.items = templet.items;
		this.spacing = spacing;
		this.flag = flag;
		this.count = count;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {

		// Three columns, so six items make two full rows and five leave one empty slot in the
		// second row.
		GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
		int paddingLR = DensityUtils.dip2px(context, 15);
		int paddingBottom = DensityUtils.dip2px(context, 21);
		// spacing becomes the top padding, so the caller sets the gap to the section above.
		gridLayoutHelper.setPadding(paddingLR, spacing, paddingLR, paddingBottom);
		gridLayoutHelper.setHGap(DensityUtils.dip2px(context, 20));
		gridLayoutHelper.setVGap(DensityUtils.dip2px(context, 19));
		// With auto-expand off, a short last row keeps the normal cell width instead of stretching
		// to fill.
		gridLayoutHelper.setAutoExpand(false);
		return gridLayoutHelper;
	}

	@Override
	public FreeAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FreeAreaViewHolder(new FreeAreaBookGridItemView(context));
	}

	@Override
	public void onBindViewHolder(FreeAreaViewHolder holder, int position) {
		// Positions past the list bind nothing, and null entries leave their cell unbound.
		if (position < items.size()) {
			SubTempletInfo item = items.get(position);
			if (item != null) {
				holder.bindGridBook(item, templet, adapter, flag,count);
			}
		}
	}

	@Override
	public int getItemCount() {
		// At most six cells; a null list gives an empty section, so onBindViewHolder is never
		// reached with a null list.
		return items != null ? Math.min(6, items.size()) : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 8;
	}

}
