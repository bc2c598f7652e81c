/*
 * Backs a RecyclerView of rank books, one row per BookSimpleBean, with an optional footer row
 * after the last book. setData replaces the whole list and records whether the last page has
 * loaded. getItemCount and getItemViewType then derive the footer from three things: showFooter,
 * that end flag and a non-empty list. Book rows bind cover, name, author and introduction and pass
 * row clicks to the registered OnBookClickListener, while the footer row binds nothing.
 */
package adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.bean.BookSimpleBean;
import com.tormedex.utils.ImageLoadUtils;
import com.ishugui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜书籍列表：封面、书名、作者、简介；列表到底时尾部显示“没有更多了”。
 */
public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions below books.size() are book rows, and the one position after them is the footer.
     */
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_FOOTER = 1;

    private Activity activity;
    private boolean showFooter;
    private boolean isEnd;
    /**
     * setData copies the caller's items into this list, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private List<BookSimpleBean> books = new ArrayList<>();
    private OnBookClickListener listener;

    /**
     * @param showFooter whether the "no more" footer is added once the list has ended
     */
    public BookListAdapter(Activity activity, boolean showFooter) {
        this.activity = activity;
        this.showFooter = showFooter;
    }

    /**
     * @param list  the books loaded so far, page after page; it replaces what is shown
     * @param isEnd whether the last page has loaded
     */
    public void setData(List<BookSimpleBean> list, boolean isEnd) {
        // Clearing before adding makes each call a full replacement; a null list leaves the
        // adapter empty, which also hides the footer.
        books.clear();
        if (list != null) {
            books.addAll(list);
        }
        this.isEnd = isEnd;
        notifyDataSetChanged();
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with 20 books, showFooter true and isEnd true there are 21 items, the footer at
        // position 20; with isEnd false there are 20.
        return books.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < books.size() ? TYPE_BOOK : TYPE_FOOTER;
    }

    private boolean hasFooter() {
        // An ended but empty list gets no footer, so it never shows a lone "no more" row.
        return showFooter && isEnd && books.size() > 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            // The footer has no per-position content, so an anonymous ViewHolder is enough and
            // onBindViewHolder skips it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_rank_book_footer, parent, false)) {
            };
        }
        return new BookViewHolder(inflater.inflate(R.layout.item_rank_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookViewHolder) {
            ((BookViewHolder) holder).bind(books.get(position), position);
        }
    }

    private class BookViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameView;
        private TextView authorView;
        private TextView introView;

        BookViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.imageview_book_icon);
            nameView = (TextView) itemView.findViewById(R.id.textview_book_name);
            authorView = (TextView) itemView.findViewById(R.id.textview_book_author);
            introView = (TextView) itemView.findViewById(R.id.textview_book_content);
        }

        /**
         * The bean and position are captured at bind time, and a click reports those values.
         */
        void bind(final BookSimpleBean bean, final int position) {
            ImageLoadUtils.getInstance().loadImageInActivity(activity, coverView, bean.coverWap);
            nameView.setText(bean.bookName);
            authorView.setText(bean.author);
            introView.setText(bean.introduction);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    if (listener != null) {
                        listener.onItemClick(v, bean, position);
                    }
                }
            });
        }
    }

    public interface OnBookClickListener {
        void onItemClick(View view, BookSimpleBean bean, int position);
    }
}
