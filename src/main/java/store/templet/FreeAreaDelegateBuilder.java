/*
 * Builds the sections for one free-area templet in display order. The title comes first, then the
 * first book in a single-column section, then up to six of the remaining books in a three-column
 * grid. A footer follows when the templet has an action. Sections are appended to the caller's
 * list, so the order in which builders run sets the page order.
 */
package store.templet;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;

import java.util.List;

/**
 * 单本展示 + 剩余书籍列表（最多六本）
 */
public class FreeAreaDelegateBuilder {
	
	private Context context;
	private StoreTempletAdapter adapter;
	private TempletInfo templet;
	
	public FreeAreaDelegateBuilder(Context context, StoreTempletAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}
	
	public void buildDelegates(List<DelegateAdapter.Adapter> delegates, TempletInfo templet) {
		this.templet = templet;
		delegates.add(new FreeAreaTitleDelegate(context, templet));
		
		//单本展示
		List<SubTempletInfo> items = templet.items;
		int borderBottom = 0;
		// With exactly one book, the single-book section is the last block of books, so it gets 21
		// bottom padding; otherwise it gets 0 and the grid's own top spacing separates them.
		if (items != null && items.size() == 1) {
			borderBottom = DensityUtils.dip2px(context, 21);
		}
		//单本推荐
		DelegateAdapter.Adapter single = new FreeAreaSingleBookDelegate(context, adapter, templet, borderBottom, 6, 1);
		// The single section is built with count 1, so it shows only position 0, and style 6 is
		// forwarded to bindSingleBook.
		delegates.add(single);
		
		//剩余书列表
		if (this.templet != null && this.templet.items != null) {
			if (this.templet.items.size() > 1) {
				int spacing = DensityUtils.dip2px(context, 19);
				FreeAreaBookListDelegate freeAreaAdapter = new FreeAreaBookListDelegate(context, adapter, templet, spacing, false, 6);
				// Skips the book already shown above, e.g. with 5 books, subList(1, 5) gives 4
				// grid cells.
				freeAreaAdapter.setItems(templet.items.subList(1, templet.items.size()), false);
				delegates.add(freeAreaAdapter);
			}
		}
		
		if (templet.action != null) {
			delegates.add(new FreeAreaFooterDelegate(context, templet, adapter));
		}
	}
	
}
