/*
 * Builds the sections for a three-book templet in order. The title comes first, then up to three
 * books stacked one per row through FreeAreaSingleBookDelegate with style 8. A footer is added
 * when the templet has an action.
 */
package store.templet;

import android.content.Context;

import app.reader.presenter.StoreTempletAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;

import java.util.List;

public class ThreeBookDelegateBuilder {
	
	private Context context;
	private StoreTempletAdapter adapter;
	private TempletInfo templet;
	
	public ThreeBookDelegateBuilder(Context context, StoreTempletAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}
	
	public void buildDelegates(List<DelegateAdapter.Adapter> delegates, TempletInfo templet) {
		this.templet = templet;
		delegates.add(new FreeAreaTitleDelegate(context, templet));
		
		//三本推荐
		int borderBottom = DensityUtils.dip2px(context, 21);
		int count = 3;
		if(templet != null && templet.items != null){
			// Clamps the rows to the number of books, e.g. 2 books give 2 rows; a null items list
			// keeps the default of 3, and those rows then bind nothing.
			count = Math.min(3,templet.items.size());
		}
		//三本推荐样式：8
		DelegateAdapter.Adapter three = new FreeAreaSingleBookDelegate(context, adapter, templet, borderBottom, 8, count);
		delegates.add(three);
		
		// The footer is added only when the templet has an action.
		if (templet.action != null) {
			delegates.add(new FreeAreaFooterDelegate(context, templet, adapter));
		}
	}
	
}
