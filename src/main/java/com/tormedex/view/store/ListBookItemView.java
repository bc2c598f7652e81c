/*
 * A book in a two-column book list; it inherits everything from TitleRowView.
 */
package com.tormedex.view.store;

import android.content.Context;

/**
 * 两列书单里的一本书
 */
public class ListBookItemView extends TitleRowView {

    public ListBookItemView(Context context) {
        super(context);
    }
}
