/*
 * Adapter for one vlayout section that holds the title row of a free-area template. It always
 * reports a single item of view type 1, creates a MoreView for it and binds the template's title
 * through FreeAreaViewHolder.bindTitle.
 */
package store.templet;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.MoreView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * Title row of a free-area section; one cell with view type 1.
 */
public class FreeAreaTitleDelegate extends DelegateAdapter.Adapter<FreeAreaViewHolder> {

	private Context context;
	private TempletInfo templet;

	public FreeAreaTitleDelegate(Context context, TempletInfo templet) {
		this.context = context;
		this.templet = templet;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
		int padding = DensityUtils.dip2px(context, 15);
		// 15 dp on the left, top and right, and none at the bottom.
		singleLayoutHelper.setPadding(padding, padding, padding, 0);
		return singleLayoutHelper;
	}

	@Override
	public FreeAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FreeAreaViewHolder(new MoreView(context));
	}

	@Override
	public void onBindViewHolder(FreeAreaViewHolder holder, int position) {
		holder.bindTitle(templet);
	}

	@Override
	public int getItemCount() {
		// Always one row, whatever the template holds.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The single row is type 1; onCreateViewHolder ignores viewType and always builds a
		// MoreView.
		return 1;
	}

}
