/*
 * Bulk chapter subscription screen acting as the view for LotOrderPresenter. The user picks one of
 * three options: 10 chapters, 20 chapters, or a maximum count given through setMaxOrderChapterNum.
 * Each option is a TextView whose tag holds its chapter count, and the current choice is kept in
 * selected so confirm can read that tag. Through the LotOrderView callbacks the presenter fills
 * the book, chapter and price text, shows or hides the option rows, and can switch the screen into
 * a no-bulk-order mode in which confirm cancels instead of ordering.
 */
package com.tormedex.activity.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iss.app.BaseActivity;
import com.ishugui.R;
import com.tormedex.utils.SpanTextBuilder;

import app.reader.presenter.LotOrderPresenter;
import ui.LotOrderView;

/**
 * 批量订阅页
 */
public class LotOrderActivity extends BaseActivity implements LotOrderView, View.OnClickListener {

    private LotOrderPresenter presenter;
    private TextView tvBookName, tvChapter, tvPrice, tvNoLotInfo, tvOrder10, tvOrder20, tvOrderMax, btnConfirm;
    /**
     * The option currently marked selected; its Integer tag is the chapter count sent on confirm.
     */
    private TextView selected;
    /**
     * Becomes true once setNoLotOrderChapter is called and is never reset, so from then on confirm
     * cancels.
     */
    private boolean noLotOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lot_order);
        tvBookName = findViewById(R.id.tv_order_bookname);
        tvChapter = findViewById(R.id.tv_order_chapter);
        tvPrice = findViewById(R.id.tv_order_price);
        tvNoLotInfo = findViewById(R.id.tv_no_lot_info);
        tvOrder10 = findViewById(R.id.tv_order_10);
        tvOrder20 = findViewById(R.id.tv_order_20);
        tvOrderMax = findViewById(R.id.tv_order_max);
        btnConfirm = findViewById(R.id.btn_confirm);
        // Tags carry the chapter count; the max option only gets its tag from
        // setMaxOrderChapterNum.
        tvOrder10.setTag(10);
        tvOrder20.setTag(20);
        tvOrder10.setOnClickListener(this);
        tvOrder20.setOnClickListener(this);
        tvOrderMax.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Preselects the 10-chapter option before the presenter runs, so selected is never null
        // when confirm is clicked.
        select(tvOrder10);

        presenter = new LotOrderPresenter(this);
        presenter.readIntent();
        presenter.loadStatSource();
        presenter.showOrderInfo();
        presenter.reportOrderConfirm();
    }

    /**
     * Clears the previous choice before marking the new one, so at most one option shows as
     * selected.
     */
    private void select(TextView choice) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = choice;
        selected.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (noLotOrder) {
                presenter.cancelOrder();
            } else {
                // Example: with the 20 option selected, tag 20 is unboxed, reported as "20" and
                // passed as confirmOrder(20).
                int chapterNum = (Integer) selected.getTag();
                presenter.reportOrderClick(String.valueOf(chapterNum));
                presenter.confirmOrder(chapterNum);
            }
        } else if (id == R.id.btn_cancel) {
            presenter.cancelOrder();
        } else {
            // Listeners were set on five views only, so any view reaching this branch is one of
            // the three options.
            select((TextView) v);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setNoLotOrderChapter(String lotOrderText, String lotOrderInfo) {
        // Switches confirm to cancel behaviour and shows the given text on the button and in the
        // info line.
        noLotOrder = true;
        btnConfirm.setText(lotOrderText);
        tvNoLotInfo.setText(lotOrderInfo);
        tvNoLotInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOrderInfo(SpanTextBuilder bookName, SpanTextBuilder lotCatalog, SpanTextBuilder lotCatalogPrice) {
        tvBookName.setText(bookName);
        tvChapter.setText(lotCatalog);
        tvPrice.setText(lotCatalogPrice);
    }

    @Override
    public void setLotOrder10And20ChapterStatus(int visibility) {
        // Shows or hides the single container that holds both the 10 and 20 options.
        findViewById(R.id.layout_order_10_20).setVisibility(visibility);
    }

    @Override
    public void setLotOrder100ChapterStatus(int visibility) {
        tvOrderMax.setVisibility(visibility);
    }

    /**
     * The tag set here is the count read on confirm when the max option is chosen.
     */
    @Override
    public void setMaxOrderChapterNum(String text, int chapterNum) {
        tvOrderMax.setText(text);
        tvOrderMax.setTag(chapterNum);
    }

    @Override
    public void setFreeShowStatus(SpanTextBuilder lotOrderPriceType) {
        // Replaces whatever price text setOrderInfo put there.
        tvPrice.setText(lotOrderPriceType);
    }
}
