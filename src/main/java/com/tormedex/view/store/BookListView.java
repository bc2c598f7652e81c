/*
 * One book in a book list; it is built without a presenter, so bind sets the one it is given
 * before showing the item.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.tormedex.bean.Store.SubTempletInfo;

import app.reader.presenter.StoreCallback;

/**
 * 书单里的一本书
 */
public class BookListView extends StoreBaseView {

    public BookListView(Context context) {
        super(context, null);
    }

    public void bind(StoreCallback presenter, SubTempletInfo item) {
        setTempletPresenter(presenter);
        show(item);
    }
}
