/*
 * A store book row that adds only a constructor to BookRowView.
 */
package com.tormedex.view.store;

import android.content.Context;

/**
 * 一行一本书
 */
public class SingleBookRowView extends BookRowView {

    public SingleBookRowView(Context context) {
        super(context);
    }
}
