/*
 * Shows a category index in a RecyclerView from a mixed list of MainTypeBean items: titles, topic
 * banners and category entries, told apart by each item's getType value (0, 1 or 2). That value
 * chooses the layout in onCreateViewHolder, the holder and cast in onBindViewHolder, and the grid
 * span in onAttachedToRecyclerView. An item's type must therefore match its concrete class. Clicks
 * on topics and entries first send a statistics event, then open a screen chosen from the item's
 * data. The context is used both to start activities and, for some launches, is cast to Activity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormedex.activity.CenterDetailActivity;
import com.tormedex.activity.MainTypeDetailActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.activity.search.SearchActivity;
import com.tormedex.activity.store.CommonTwoLevelActivity;
import com.tormedex.bean.MainTypeBean;
import com.tormedex.lib.utils.StringUtil;
import com.tormedex.recharge.ui.RechargeListActivity;
import com.tormedex.utils.ImageLoadUtils;
import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.iss.view.common.ToastUtils;

import statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainTypeAdapter extends RecyclerView.Adapter {

    /**
     * The caller's items are copied in by setItems, so later changes to the caller's list do not
     * reach the adapter until setItems is called again.
     */
    private List<MainTypeBean.MainTypeItem> items = new ArrayList<>();
    private Context context;
    /**
     * Time of the last accepted entry click. It is shared by every ItemViewHolder, so a quick
     * second tap on any entry is dropped, not just a tap on the same row.
     */
    private long lastClickTime;

    /**
     * Sent with statistics events and to the entry detail screen. Click handlers turn null into an
     * empty string before use.
     */
    private String sourceId;

    public MainTypeAdapter(Context context) {

        this.context = context;
    }


    /**
     * The old items are cleared before the new ones are added, so the adapter shows only the new
     * list. The argument must be non-null for addAll.
     */
    public void setItems(List<MainTypeBean.MainTypeItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        // A viewType other than 0, 1 or 2 returns a null holder.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.view_type_title, parent, false);
                viewHolder = new TitleViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_native_type_index_topic_style5, parent, false);
                viewHolder = new TopicViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_native_type_index_right_style5, parent, false);
                viewHolder = new ItemViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The holder class decides which cast is applied. This holds only while the item at that
        // position has the type that created the holder.
        if (holder instanceof ItemViewHolder) {
            final MainTypeBean.MainTypeEntry mainType =
                    (MainTypeBean.MainTypeEntry) items.get(position);
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(mainType);
        } else if (holder instanceof TopicViewHolder) {
            MainTypeBean.MainTypeTopic topic = (MainTypeBean.MainTypeTopic) items.get(position);
            TopicViewHolder viewHolder = (TopicViewHolder) holder;
            viewHolder.bind(topic);
        } else if (holder instanceof TitleViewHolder) {
            MainTypeBean.MainTypeTitle title = (MainTypeBean.MainTypeTitle) items.get(position);
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.bind(title);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are installed only for a GridLayoutManager. Other layout managers keep their
        // own sizing.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 1;
                    switch (getItemViewType(position)) {
                        case 0:
                            spanSize = 4;
                            break;
                        case 1:
                            spanSize = 2;
                            break;
                        default:
                            break;
                    }
                    return spanSize;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's getType value serves as both the view type and the span key.
        return items.get(position).getType();
    }


    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_type_topic);
        }

        /**
         * Loads the banner with a placeholder, then sets a click listener that captures this
         * topic. This replaces the listener from the holder's previous binding.
         */
        public void bind(final MainTypeBean.MainTypeTopic topic) {
            ImageLoadUtils.getInstance().loadImageWithPlaceholder(context, imageView,
                    topic.imageUrl, R.drawable.ic_discover_net_bk);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final int type = topic.type;
                    if (TextUtils.isEmpty(sourceId)) {
                        sourceId = "";
                    }
                    // The event carries the topic name, with the action id, action url and type in
                    // a map. It is sent before navigation, so it is recorded even for types that
                    // open nothing.
                    HashMap<String, String> mapClick = new HashMap<>();
                    mapClick.put("action_id", topic.actionId);
                    mapClick.put("action_url", topic.actionUrl);
                    mapClick.put("type", topic.type + "");
                    StatisticsManager.getInstance().onEvent("flyj", sourceId, topic.name, mapClick, "");
                    // Type 1 opens CenterDetailActivity with actionUrl, 2 opens a second-level
                    // list, 3 opens book detail, 10 opens the recharge list, and 11 searches for
                    // actionId. Any other type only logs the event.
                    switch (type) {
                        case 1:
                            showCenterDetail(topic.actionUrl, topic.title);
                            break;
                        case 2:
                            launchTwoLevelList(topic.actionId, topic.title);
                            break;
                        case 3:
                            launchBookDetail(topic.actionId);
                            break;
                        case 10:
                            openRecharge();
                            break;
                        case 11:
                            openSearch(topic.actionId);
                            break;
                    }
                }
            });
        }
    }


    /**
     * context must be an Activity here, or the cast throws.
     */
    private void launchBookDetail(String bookId) {
        BookDetailActivity.launch((Activity) context, bookId);
    }

    private void showCenterDetail(String url, String title) {
        CenterDetailActivity.show(context, url, "1024");
    }

    /**
     * CommonTwoLevelActivity.launch takes the title before the id, the reverse of this method's
     * parameter order.
     */
    private void launchTwoLevelList(String actionId, String title) {
        CommonTwoLevelActivity.launch((Activity) context, title, actionId);
    }

    private void openSearch(String searchKey) {
        SearchActivity.toSearch(context, searchKey, "4");
    }

    private void openRecharge() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
        // BaseActivity.showActivity is called right after the start.
        Intent intent = new Intent(context, RechargeListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaseActivity.showActivity(context);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        private void clearName() {
            nameView.setText("");
        }

        private void bind(MainTypeBean.MainTypeTitle entity) {
            clearName();
            nameView.setText(entity.name);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout container;
        public TextView nameView;
        /**
         * The root view is kept so the whole row, not just the image, is the click target.
         */
        private View itemRoot;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_type);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        private void clearName() {
            nameView.setText("");
        }

        private void bind(final MainTypeBean.MainTypeEntry item) {
            clearName();
            nameView.setText(item.name);

            // The listener is rebuilt on each bind so it captures the entry currently shown in
            // this recycled row.
            itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // Taps at 5000 ms and 5600 ms: the second is ignored because 600 < 1000. A tap
                    // at 6100 ms is accepted because it is measured from the last accepted tap at
                    // 5000 ms.
                    if (currentTime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = currentTime;
                    // When StringUtil.isEmpty reports the id and name pair as empty, a
                    // load-failure toast is shown and no detail screen opens.
                    if (StringUtil.isEmpty(new CharSequence[]{item.id, item.name})) {
                        ToastUtils.show(context.getString(R.string.load_data_failed));
                    } else {
                        if (TextUtils.isEmpty(sourceId)) {
                            sourceId = "";
                        }
                        StatisticsManager.getInstance().onEvent("flyj", sourceId, item.id, null, "");
                        MainTypeDetailActivity.launch(context, item.name, item.id, sourceId);
                    }
                }
            });
            // The image loads after the listener is set and, unlike topic banners, has no
            // placeholder.
            ImageLoadUtils.getInstance().loadImage(context, imageView, item.imageUrl);
        }
    }

}
