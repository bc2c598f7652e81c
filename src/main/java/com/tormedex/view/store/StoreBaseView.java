/*
 * Common base of the store template views: it inflates one layout with a title, a vertical list of
 * book rows and an action text, fills them from template data and sends clicks to a
 * StoreTempletAdapter. Subclasses call one of the show overloads; each call rebuilds the book rows
 * from scratch and rebinds the action click. Text that is null or empty hides its view. Every
 * click goes through report, which does nothing while no callback is set.
 */
package com.tormedex.view.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ishugui.R;
import com.tormedex.bean.Store.Action;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.utils.ImageLoadUtils;

import app.reader.presenter.StoreTempletAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 书城模板视图的共同部分：标题、书（封面、书名、作者）、操作文字；点击交给回调。
 * 没有给回调的视图用所在页面（页面实现了回调时）。
 */
public class StoreBaseView extends LinearLayout {

    protected StoreTempletAdapter callback;
    protected TextView titleView;
    protected TextView actionView;
    private LinearLayout booksView;

    public StoreBaseView(Context context, StoreTempletAdapter callback) {
        super(context);
        // Keeps the given callback; when it is null and the context implements
        // StoreTempletAdapter, the context is used instead, and otherwise the field stays null.
        this.callback = callback != null || !(context instanceof StoreTempletAdapter) ? callback : (StoreTempletAdapter) context;
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Attaches view_store_item under this layout; the findViewById calls below need it
        // inflated first.
        LayoutInflater.from(context).inflate(R.layout.view_store_item, this, true);
        titleView = (TextView) findViewById(R.id.tv_store_title);
        booksView = (LinearLayout) findViewById(R.id.ll_store_books);
        actionView = (TextView) findViewById(R.id.tv_store_action);
    }

    /**
     * Replaces any callback, including one taken from the context; null silences every click.
     */
    public void setTempletPresenter(StoreTempletAdapter callback) {
        this.callback = callback;
    }

    /**
     * templet must not be null, since its fields are read directly.
     */
    protected void show(TempletInfo templet) {
        show(templet.title, templet.items, templet.action);
    }

    /**
     * 一项显示为一本书；null 时清空
     */
    protected void show(SubTempletInfo item) {
        show(null, item != null ? Collections.singletonList(item) : null, null);
    }

    protected void show(String title, List<SubTempletInfo> books, final Action action) {
        setText(titleView, title);
        // Old rows go first, so binding a reused view again does not stack books from the previous
        // template.
        booksView.removeAllViews();
        if (books != null) {
            for (SubTempletInfo book : books) {
                // Null entries in the list are skipped rather than drawn as empty rows.
                if (book != null) {
                    booksView.addView(bookView(book));
                }
            }
        }
        setText(actionView, action != null ? action.title : null);
        // Set on every call, even when action is null; in that case setText has already hidden the
        // view.
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                report(StoreTempletAdapter.CODE_ACTION, action, "");
            }
        });
    }

    private View bookView(final SubTempletInfo book) {
        // Inflated with attachToRoot false so booksView's layout params apply; the caller adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_store_book, booksView, false);
        ((TextView) view.findViewById(R.id.tv_store_book_name)).setText(book.title);
        ((TextView) view.findViewById(R.id.tv_store_book_author)).setText(book.author);
        ImageLoadUtils.getInstance().loadImage(getContext(), (ImageView) view.findViewById(R.id.iv_store_cover), book.cover);
        TextView bookAction = (TextView) view.findViewById(R.id.tv_store_book_action);
        // Shows the book's own action title, or hides the text when the book has no action.
        setText(bookAction, book.action != null ? book.action.title : null);
        bookAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                report(StoreTempletAdapter.CODE_ACTION, book.action, "");
            }
        });
        // A tap on the row reports CODE_BOOK with the book and its id, while a tap on the action
        // text reports CODE_ACTION with the book's action.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                report(StoreTempletAdapter.CODE_BOOK, book, book.id);
            }
        });
        return view;
    }

    private void report(int code, Object data, String bookId) {
        if (callback != null) {
            // The first argument is 0 for every click from these views.
            callback.onAction(0, code, data, bookId);
        }
    }

    /**
     * 没有文字时隐藏
     */
    protected static void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty is true for both null and "", so either one hides the view.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
