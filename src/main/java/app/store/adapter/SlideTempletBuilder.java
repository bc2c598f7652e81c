/*
 * Builds a section whose header carries a "more" control and whose horizontal book strip shows one
 * page of the templet's items at a time. buildItems appends the header adapter and then the strip,
 * filled with the current page. Each accepted click on the header's more control advances
 * pageIndex, recomputes the page with pageItems, pushes it into the same strip adapter and reports
 * the action to the presenter. The builder and its inner header adapter share templet, pageIndex
 * and subAdapter, so buildItems must run before any click is handled.
 */
package app.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.store.DetailView;

import app.reader.presenter.StoreCallback;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

public class SlideTempletBuilder {

    private TempletInfo templet;
    private Context context;
    private StoreCallback presenter;
    /**
     * Zero-based page number; buildItems does not reset it, so a later build starts from whatever
     * page was last reached.
     */
    private int pageIndex = 0;
    private int pageSize = 6;
    /**
     * Created in buildItems and reused by every click, so later pages replace the contents of the
     * strip already in the list.
     */
    private HorizontalBookAdapter subAdapter;

    public SlideTempletBuilder(Context context, StoreCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void buildItems(List<DelegateAdapter.Adapter> adapters, TempletInfo data) {
        this.templet = data;
        ClickRefreshAdapter clickRefreshAdapter = new ClickRefreshAdapter();
        adapters.add(clickRefreshAdapter);

        subAdapter = new HorizontalBookAdapter(context, presenter, data, 0, false, 7, 3);

        List<SubTempletInfo> subTempletInfos = pageItems(data.items);
        subAdapter.setItems(subTempletInfos, false);
        adapters.add(subAdapter);
    }

    private List<SubTempletInfo> pageItems(List<SubTempletInfo> items) {
        // Example with 14 items and pageSize 6: page 0 gives indices 0 to 5, page 1 gives 6 to 11,
        // page 2 gives 12 and 13 because min trims the end, and page 3 starts at 18, which wraps
        // back to page 0.
        int startIndex = pageIndex * pageSize;
        int endIndex = startIndex + pageSize;
        List<SubTempletInfo> subSubTempletInfos = null;
        if (items != null && items.size() > 0) {
            //超出范围时回到第一页
            if (startIndex >= items.size()) {
                pageIndex = 0;
                startIndex = pageIndex * pageSize;
                endIndex = startIndex + pageSize;
            }

            int subEndIndex = Math.min(endIndex, items.size());
            subSubTempletInfos = items.subList(startIndex, subEndIndex);
        }
        // Null or empty items return null, and that null is what setItems receives.
        return subSubTempletInfos;
    }

    class ClickRefreshAdapter extends DelegateAdapter.Adapter<StoreViewHolder> {

        /**
         * Time of the last accepted click in milliseconds; any click within 1000ms of it is
         * ignored.
         */
        private long lastClickTime = 0;

        @Override
        public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(StoreViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
            int pdd = DensityUtils.dip2px(context, 15);
            singleLayoutHelper.setPadding(pdd, DensityUtils.dip2px(context, 17), pdd, DensityUtils.dip2px(context, 12));
            return singleLayoutHelper;
        }

        @Override
        public int getItemCount() {
            return 1;
        }


        @Override
        public int getItemViewType(int position) {
            return 16;
        }

        public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
            return new StoreViewHolder(new DetailView(context));
        }

        public void bindHolder(StoreViewHolder holder, int position) {
            // Binds the title view first, then attaches the click handler, which reads templet,
            // pageIndex and subAdapter from the enclosing builder at click time.
            holder.bindDetailTemplet(templet);
            holder.setMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime > 1000) {
                        if (templet != null) {
                            pageIndex++;
                            List<SubTempletInfo> subTempletInfos = pageItems(templet.items);
                            subAdapter.setItems(subTempletInfos, true);
                            presenter.onAction(7, 1004, templet, "");
                        }
                        // Updated even when templet is null, so every accepted click restarts the
                        // 1000ms window.
                        lastClickTime = now;
                    }
                }
            });
        }

    }
}
