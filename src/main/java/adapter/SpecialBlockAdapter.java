/*
 * Feeds a list widget with book rows built from BookInfoBySpecialBlock beans, showing cover, name,
 * author and formatted introduction. A null list in the constructor becomes an empty one, so
 * counting and lookups never meet null. A non-null list is used as given. getView reuses a row
 * view and the BookViewHolder kept in its tag.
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

import com.tormedex.bean.BookInfoBySpecialBlock;
import com.tormedex.lib.utils.StringUtil;
import com.tormedex.utils.ImageLoadUtils;
import com.ishugui.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialBlockAdapter extends BaseAdapter {

    private List<BookInfoBySpecialBlock> books;
    private Context context;

    public SpecialBlockAdapter(Context c, List<BookInfoBySpecialBlock> books) {
        context = c;
        if (books != null) {
            this.books = books;
        } else {
            this.books = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return this.books.size();
    }

    @Override
    public Object getItem(int position) {
        return this.books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BookViewHolder holder = null;
        BookInfoBySpecialBlock book = books.get(position);
        // Inflates only when no row is recycled. The holder stored in the tag avoids repeated
        // findViewById calls. No parent is passed, so the layout params of the row layout's root
        // are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bookstoretop2, null);
            holder = new BookViewHolder();
            holder.coverView = (ImageView) convertView
                    .findViewById(R.id.imageview_book_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.textview_book_name);
            holder.authorView = (TextView) convertView
                    .findViewById(R.id.textview_book_author);
            holder.introView = (TextView) convertView
                    .findViewById(R.id.textview_book_content);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }
        // context must be an Activity for this cast. Every field is set on each call, so a
        // recycled row shows the current book and never the previous one.
        ImageLoadUtils.getInstance().loadImageInActivity((Activity) context,
                holder.coverView, book.getCoverWap());
        holder.authorView.setText(book.getAuthor());
        holder.nameView.setText(book.getBookName());
        holder.introView.setText(StringUtil.formatText(book
                .getIntroduction()));


        return convertView;
    }

    public class BookViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView authorView;
        public TextView introView;
    }

}
