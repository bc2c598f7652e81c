/*
 * Runs RechargeListActivity against a BookStoreServer, with a tall h900dp screen so the amount
 * ListView and the pay-way RecyclerView show their rows. The remainPay extra fills the needed-sum
 * text and decides which amount starts activated. The pay button is clicked three times and gives
 * three outcomes in order: a toast asking for a pay way, a toast saying unpaid, and finishing once
 * the server's paid flag is set.
 */
package com.tormedex.recharge.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ishugui.R;
import com.tormedex.bean.SuperMoneyBean;
import com.tormedex.net.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import bookstore.server.BookStoreServer;
import testutil.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recharge page; and which amount covers a missing sum. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class RechargeListTest {

    private BookStoreServer server;

    @Before
    public void setUp() {
        server = BookStoreServer.start(null);
        NetUtils.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void amountWayAndPay() {
        // With 1500 still to pay, amount row 1 starts activated.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeListActivity.class).putExtra("remainPay", 1500);
        final RechargeListActivity a = Robolectric.buildActivity(RechargeListActivity.class, intent).setup().get();
        final ListView amounts = (ListView) a.findViewById(R.id.lv_recharge_money);
        final RecyclerView ways = (RecyclerView) a.findViewById(R.id.rv_recharge_payway);
        Wait.until(() -> amounts.getChildCount() > 2 && ways.getChildCount() == 2);
        assertEquals("还需支付1500看点", ((TextView) a.findViewById(R.id.tv_recharge_need)).getText().toString());
        assertTrue(amounts.getChildAt(1).isActivated());

        // Choosing amount 2 moves the activation. Paying before any pay way is picked only shows
        // the recharge_choose toast.
        amounts.getChildAt(2).performClick();
        Wait.until(() -> amounts.getChildAt(2).isActivated() && !amounts.getChildAt(1).isActivated());
        a.findViewById(R.id.bt_recharge_pay).performClick();
        assertEquals(a.getString(R.string.recharge_choose), ShadowToast.getTextOfLatestToast());

        // With the second pay way selected, paying reaches the server, which answers unpaid.
        ways.getChildAt(1).performClick();
        Wait.until(() -> ways.getChildAt(1).isSelected() && !ways.getChildAt(0).isSelected());
        a.findViewById(R.id.bt_recharge_pay).performClick();
        Wait.until(() -> a.getString(R.string.recharge_unpaid).equals(ShadowToast.getTextOfLatestToast()));

        // setPaid changes the running server's answer, so the same pay click now finishes the
        // activity.
        server.setPaid(true);
        a.findViewById(R.id.bt_recharge_pay).performClick();
        Wait.until(a::isFinishing);
    }

    @Test
    public void coveringIndexPicksFirstAmountThatCovers() {
        // Expected from coveringIndex: 0 for a sum of 0, 1 for 601 and for exactly 3000, and 1
        // again for 9000, which no amount reaches.
        SuperMoneyBean small = new SuperMoneyBean();
        small.coins = 600;
        SuperMoneyBean big = new SuperMoneyBean();
        big.coins = 3000;
        assertEquals(0, RechargeListActivity.coveringIndex(Arrays.asList(small, big), 0));
        assertEquals(1, RechargeListActivity.coveringIndex(Arrays.asList(small, big), 601));
        assertEquals(1, RechargeListActivity.coveringIndex(Arrays.asList(small, big), 3000));
        assertEquals(1, RechargeListActivity.coveringIndex(Arrays.asList(small, big), 9000));
    }
}
