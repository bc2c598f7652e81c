/*
 * Lists rank categories as a column of names in a RecyclerView and highlights one of them. setData
 * replaces the list and sets the highlighted position. A click passes that row's bean to the
 * listener, moves the highlight there and redraws every row. The highlight is stored only as a
 * position number, so it follows the index, not a particular bean.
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

public class RankTopLeftAdapter extends RecyclerView.Adapter {
    private ArrayList<RankTopResBeanInfo.RandSecondBean> items = new ArrayList<>();
    private Context context;
    private OnRankSelectListener listener;
    /**
     * Index into items of the highlighted row. It is not checked against the list size, so an
     * out-of-range value simply highlights no row.
     */
    private int selectedPosition = 0;


    public RankTopLeftAdapter(Context context) {
        this.context = context;
    }

    /**
     * list must be non-null. position is stored as given, and the full refresh redraws the
     * highlight.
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

    public RankViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_rank_top_left, parent, false);
        return new RankViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RankViewHolder) holder, position);
    }

    public void bindViewHolder(final RankViewHolder holder, final int position) {
        // Only an empty list is guarded against. The position comes from RecyclerView and stays
        // below getItemCount.
        if (items != null && items.size() > 0) {
            final RankTopResBeanInfo.RandSecondBean bean = items.get(position);
            bindItem(bean, holder, position);
        }
    }

    private void bindItem(final RankTopResBeanInfo.RandSecondBean item, RankViewHolder holder, final int position) {
        if (item != null) {
            holder.nameView.setText(item.name);
            // The selected row gets the accent color and bold text. Every other row gets the
            // normal color and face, which also resets recycled rows that were highlighted before.
            if (position == selectedPosition) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_100_ff8811));
                holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_6a7a8a));
                holder.nameView.setTypeface(Typeface.DEFAULT);
            }

            // The listener captures the position as it was bound. The highlight moves only when a
            // listener is set, and notifyDataSetChanged rebinds all rows so the previous highlight
            // clears.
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

    public class RankViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout container;

        public RankViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_type);
        }
    }

    /**
     * Until a listener is set, clicks do nothing at all, including moving the highlight.
     */
    public void setListener(OnRankSelectListener listener) {
        this.listener = listener;
    }

    public interface OnRankSelectListener {
        void onSelect(RankTopResBeanInfo.RandSecondBean item);
    }
}
