/*
 * Tests the batch chapter purchase screen without a server. launch saves following+1 catalog
 * entries for book "lot" and builds a BookInfo with the given price and marketStatus. It installs
 * a static LotOrderPresenter.callback that appends confirm or cancel to calls, and then opens the
 * activity on the first chapter with is_reader set. The tests check which quantity options appear
 * for 9, 25, 45 and 120 following chapters, how the price line reads, and that confirm or cancel
 * reaches the callback and finishes the activity.
 */
package com.tormedex.activity.reader;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ishugui.R;
import com.tormedex.AppContextHolder;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.utils.BookDbUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.reader.presenter.LotOrderPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LotOrderTest {
    /**
     * Each test gets a fresh builder and triggers one callback, so the whole string equals that
     * single entry.
     */
    private final StringBuilder calls = new StringBuilder();

    @After
    public void tearDown() {
        // The callback is static, so clearing it stops this test instance being called from later
        // tests.
        LotOrderPresenter.callback = null;
    }

    /** A book whose first chapter is followed by the given number of chapters. */
    private LotOrderActivity launch(int following, String price, int marketStatus) {
        ArrayList<CatelogInfo> list = new ArrayList<>();
        // The bound is inclusive: following=45 saves c0 through c45, which is 46 entries, with c0
        // as the chapter opened.
        for (int i = 0; i <= following; i++) {
            CatelogInfo c = new CatelogInfo();
            c.bookid = "lot";
            c.catelogid = "c" + i;
            c.catelogname = "第" + i + "章";
            list.add(c);
        }
        BookDbUtils.saveCatelogs(AppContextHolder.getContext(), list);
        BookInfo book = new BookInfo();
        book.bookid = "lot";
        book.bookname = "批量书";
        book.price = price;
        book.marketStatus = marketStatus;
        // Installed before the activity is built, so it is already in place when the buttons are
        // clicked.
        LotOrderPresenter.callback = new LotOrderPresenter.LotOrderCallback() {
            public void onConfirm(int chapterNum) {
                calls.append("confirm ").append(chapterNum);
            }

            public void onCancel() {
                calls.append("cancel");
            }
        };
        Intent intent = new Intent(AppContextHolder.getContext(), LotOrderActivity.class)
                .putExtra("catelogInfo", list.get(0)).putExtra("bookInfo", book).putExtra("is_reader", true);
        return Robolectric.buildActivity(LotOrderActivity.class, intent).setup().get();
    }

    private static String text(LotOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(LotOrderActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void nineFollowingChaptersOfferNoLotOrder() {
        // Nine following chapters give no batch options, and the confirm button turns into 继续阅读.
        LotOrderActivity a = launch(9, "0.1", 0);
        assertTrue(shown(a, R.id.tv_no_lot_info));
        assertEquals("继续阅读", text(a, R.id.btn_confirm));
        assertTrue(!shown(a, R.id.layout_order_10_20) && !shown(a, R.id.tv_order_max));
    }

    @Test
    public void fortyFiveFollowingChaptersOfferFortyAndConfirm() {
        LotOrderActivity a = launch(45, "0.3", 0);
        assertEquals("购买书名：批量书", text(a, R.id.tv_order_bookname));
        assertEquals("购买章节：从第1章开始", text(a, R.id.tv_order_chapter));
        assertEquals("章节价格：0.3元/章", text(a, R.id.tv_order_price));
        assertTrue(shown(a, R.id.layout_order_10_20) && shown(a, R.id.tv_order_max));
        // The cases in this class: 25 following shows only the 10/20 row, 45 shows a maximum of
        // 40, and 120 shows a maximum of 100.
        assertEquals("40章", text(a, R.id.tv_order_max));
        a.findViewById(R.id.tv_order_max).performClick();
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("confirm 40", calls.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hundredTwentyFollowingChaptersOfferHundredAndCancel() {
        // marketStatus 3 replaces the price with the limited-free text, even though the price is
        // empty.
        LotOrderActivity a = launch(120, "", 3);
        assertEquals("100章", text(a, R.id.tv_order_max));
        assertEquals("章节价格：此书正在限免", text(a, R.id.tv_order_price));
        a.findViewById(R.id.btn_cancel).performClick();
        assertEquals("cancel", calls.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyPriceFallsBackAndTwentyBelowForty() {
        // With marketStatus 0, an empty price is shown as 0.12元/章.
        LotOrderActivity a = launch(25, "", 0);
        assertEquals("章节价格：0.12元/章", text(a, R.id.tv_order_price));
        assertTrue(shown(a, R.id.layout_order_10_20) && !shown(a, R.id.tv_order_max));
        // Selecting 20 and confirming passes 20 to onConfirm.
        a.findViewById(R.id.tv_order_20).performClick();
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("confirm 20", calls.toString());
    }
}
