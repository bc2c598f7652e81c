/*
 * Lists rank categories in a RecyclerView and marks one as selected in four ways: container
 * selected state, accent color, bold text and a visible indicator line. setData replaces the list
 * and the selected position. A row click passes the bean to the listener, stores that position and
 * redraws every row. Selection is stored only as a position number, not tied to a bean.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormedex.bean.RankTopResBeanInfo;
import com.ishugui.R;

import java.util.ArrayList;
import java.util.List;

public class RankTopStyle6Adapter extends RecyclerView.Adapter {
    private ArrayList<RankTopResBeanInfo.RandSecondBean> items = new ArrayList<>();
    private Context context;
    private OnStyle6SelectListener listener;
    /**
     * Index of the selected row. It is not checked against the list size, so an out-of-range value
     * selects no row.
     */
    private int selectedPosition = 0;


    public RankTopStyle6Adapter(Context context) {
        this.context = context;
    }

    /**
     * list must be non-null. The full refresh makes the new position visible at once.
     */
    public void setData(List<RankTopResBeanInfo.RandSecondBean> list, int position) {
        items.clear();
        items.addAll(list);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public Style6ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_rank_top_left_style6, parent, false);
        return new Style6ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((Style6ViewHolder) holder, position);
    }

    public void bindViewHolder(final Style6ViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            final RankTopResBeanInfo.RandSecondBean bean = items.get(position);
            bindItem(bean, holder, position);
        }
    }

    private void bindItem(final RankTopResBeanInfo.RandSecondBean item, Style6ViewHolder holder, final int position) {
        if (item != null) {
            holder.nameView.setText(item.name);
            // The selected row turns on all four markers. Every other row turns all four off, so a
            // recycled row never keeps a stale highlight or line.
            if (position == selectedPosition) {
                holder.container.setSelected(true);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_100_6478D3));
                holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.lineView.setVisibility(View.VISIBLE);
            } else {
                holder.container.setSelected(false);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_100_666666));
                holder.nameView.setTypeface(Typeface.DEFAULT);
                holder.lineView.setVisibility(View.GONE);
            }

            // position is captured at bind time. Selection changes only when a listener is set,
            // and the full refresh clears the previous row's markers.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(item);
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Style6ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout container;
        /**
         * Indicator line, shown only on the selected row and GONE elsewhere, so it takes no space
         * on other rows.
         */
        public View lineView;

        public Style6ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_type);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Until this is called, clicks neither notify anyone nor change the selection.
     */
    public void setListener(OnStyle6SelectListener listener) {
        this.listener = listener;
    }

    public interface OnStyle6SelectListener {
        void onSelect(RankTopResBeanInfo.RandSecondBean item);
    }
}
