/*
 * Feeds a list widget with book rows built from SpecialPayBean.SpecialBook entries, showing cover,
 * name, author and formatted introduction. A null list in the constructor becomes an empty one. A
 * non-null list is used as given. getView reuses a row view and the SpecialBookViewHolder kept in
 * its tag, and fills it only when a book exists at that position.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.bean.SpecialPayBean;
import com.tormedex.lib.utils.StringUtil;
import com.tormedex.utils.ImageLoadUtils;
import com.ishugui.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialPayAdapter extends BaseAdapter {

    private List<SpecialPayBean.SpecialBook> books;
    private Context context;

    public SpecialPayAdapter(Context c, List<SpecialPayBean.SpecialBook> books) {
        context = c;
        if (books != null) {
            this.books = books;
        } else {
            // The empty fallback keeps getCount at 0 and lets later calls skip null checks.
            this.books = new ArrayList();
        }
    }

    public int getCount() {
        return this.books.size();
    }

    public Object getItem(int position) {
        return this.books.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialBookViewHolder holder;

        // A new view is inflated only when none is recycled. The holder is stored in the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new SpecialBookViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_bookstoretop2, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.imageview_book_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_book_name);
            holder.authorView = (TextView) convertView.findViewById(R.id.textview_book_author);
            holder.introView = (TextView) convertView.findViewById(R.id.textview_book_content);
            convertView.setTag(holder);
        } else {
            holder = (SpecialBookViewHolder) convertView.getTag();
        }

        SpecialPayBean.SpecialBook book = null;

        // A position past the end leaves book null instead of throwing.
        if (books != null && position < books.size()) {
            book = books.get(position);
        }

        // With a null book, the views are not touched, so a recycled row keeps what it last
        // showed. The cover load needs context to be an Activity.
        if (book != null) {
            ImageLoadUtils.getInstance().loadImageInActivity((Activity) this.context,
                    holder.coverView, book.coverWap);
            holder.authorView.setText(book.author);
            holder.nameView.setText(book.bookName);
            holder.introView.setText(StringUtil.formatText(book.introduction));
        }
        return convertView;
    }

    public class SpecialBookViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView authorView;
        public TextView introView;
    }

}
