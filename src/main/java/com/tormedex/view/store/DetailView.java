/*
 * A section header with a change-batch action. bind shows the template title and then sets the
 * change-batch string on the action view, and clicks on that view go to the listener from
 * setClickListener.
 */
package com.tormedex.view.store;

import android.content.Context;

import com.ishugui.R;
import com.tormedex.bean.Store.TempletInfo;

/**
 * "换一批"标题：模板标题和换一批文字
 */
public class DetailView extends StoreBaseView {

    public DetailView(Context context) {
        super(context, null);
    }

    public void setClickListener(OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    public void bind(TempletInfo templet) {
        show(templet.title, null, null);
        setText(actionView, getContext().getString(R.string.store_change_batch));
    }
}
