/*
 * Holder for free-area rows: each bind method casts itemView to one view class and hands it part
 * of the data. A bind method paired with a different view fails with ClassCastException at bind
 * time, so callers must match each bind method to the view created for that row.
 */
package store.templet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.reader.presenter.StoreTempletAdapter;

import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.freeArea.FreeAreaBannerView;
import com.tormedex.view.freeArea.FreeAreaBookGridItemView;
import com.tormedex.view.freeArea.FreeAreaFooterView;
import com.tormedex.view.freeArea.FreeAreaFourBookItemView;
import com.tormedex.view.freeArea.FreeSigleBooKViewH;
import com.tormedex.view.store.MoreView;

/**
 * 免费专区的条目：每个 bind 只用于创建时给的那种视图
 */
public class FreeAreaViewHolder extends RecyclerView.ViewHolder {

	public FreeAreaViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Only the title string reaches MoreView.
	 */
	public void bindTitle(TempletInfo templet) {
		((MoreView) itemView).bind(templet.title);
	}

	public void bindBanner(TempletInfo templet) {
		((FreeAreaBannerView) itemView).bind(templet);
	}

	/**
	 * Only item and adapter reach the view; templet, flag and count are ignored.
	 */
	public void bindGridBook(SubTempletInfo item, TempletInfo templet, StoreTempletAdapter adapter, boolean flag, int count) {
		((FreeAreaBookGridItemView) itemView).bind(item, adapter);
	}

	public void bindFourBook(SubTempletInfo item) {
		((FreeAreaFourBookItemView) itemView).bind(item);
	}

	/**
	 * Likewise only item and adapter are passed on; templet and flag are ignored.
	 */
	public void bindSingleBook(SubTempletInfo item, TempletInfo templet, StoreTempletAdapter adapter, int flag) {
		((FreeSigleBooKViewH) itemView).bind(item, adapter);
	}

	public void bindFooter(TempletInfo templet) {
		((FreeAreaFooterView) itemView).bind(templet);
	}

}
