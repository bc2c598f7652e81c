/*
 * Checks the VIP purchase screen against a BookStoreServer started fresh for each test, with
 * NetUtils pointed at it before any activity is built. The first test reads the loaded balance,
 * voucher and price figures. It then orders with the first plan, switches to the second plan, and
 * follows the recharge, agreement and store links through the intents the activity starts. The
 * second test clears the active network, waits for the no-network view, restores the network and
 * retries. Loading is asynchronous, so both tests poll with Wait.until rather than asserting right
 * after setup.
 */
package com.tormedex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.ishugui.R;
import com.tormedex.AppContextHolder;
import com.tormedex.activity.store.CommonStorePageActivity;
import com.tormedex.net.NetUtils;
import com.tormedex.recharge.ui.RechargeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bookstore.server.BookStoreServer;
import testutil.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The open-VIP page. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipTest {

    private BookStoreServer server;

    @Before
    public void setUp() {
        // A new server per test keeps one test's server state out of the next, and setBaseUrl has
        // to follow start so that requests reach this instance.
        server = BookStoreServer.start(null);
        NetUtils.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        // Because this runs in @After, the server is stopped even when a test fails.
        server.stop();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is absent.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener synchronously, and getNextStartedActivity then pops the most
     * recent queued intent. Each call therefore consumes one intent, and it returns null if the
     * click started nothing.
     */
    private static Intent clickAndNext(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void plansSelectOrderRechargeAndLinks() {
        final Activity a = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        // A non-empty total marks the plans as loaded; the null check covers the moment before the
        // layout is inflated.
        Wait.until(() -> a.findViewById(R.id.tv_pay_sum) != null && text(a, R.id.tv_pay_sum).length() > 0);
        assertEquals("看点余额：2000 看点", text(a, R.id.tv_remian_sum));
        assertEquals("代金券：500 代金券", text(a, R.id.tv_vouchers));
        assertEquals("总价：1500看点", text(a, R.id.tv_pay_sum));
        assertEquals("确定", text(a, R.id.bt_order));

        // With the first plan the 1500 total is within the 2000 balance, so the button reads 确定
        // and ordering shows a toast instead of starting a recharge.
        a.findViewById(R.id.bt_order).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.vip_order_unpaid), ShadowToast.getTextOfLatestToast());

        final ListView list = (ListView) a.findViewById(R.id.listview_vip_price_list);
        // The wait checks that the activated flag moved from row 0 to row 1, so only one plan is
        // selected at a time.
        list.getChildAt(1).performClick();
        Wait.until(() -> list.getChildAt(1).isActivated() && !list.getChildAt(0).isActivated());
        assertEquals("总价：4000看点", text(a, R.id.tv_pay_sum));
        // The shortfall of 1500 agrees with 4000 minus the 2000 balance minus the 500 vouchers,
        // and the same figure is passed on as remainPay.
        assertEquals("还需支付1500看点", text(a, R.id.bt_order));
        Intent recharge = clickAndNext(a, R.id.bt_order);
        assertEquals(RechargeListActivity.class.getName(), recharge.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the assertion instead of throwing.
        assertEquals(1500, recharge.getIntExtra("remainPay", 0));

        Intent agreement = clickAndNext(a, R.id.tv_auto_deadline_auto_pay);
        assertEquals(CenterDetailActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").contains("vip_deadline_auto_pay"));
        Intent store = clickAndNext(a, R.id.tv_go_vip_store);
        assertEquals(CommonStorePageActivity.class.getName(), store.getComponent().getClassName());
    }

    @Test
    public void noNetworkThenRetryLoadsPlans() {
        // Keeps the current NetworkInfo so it can be put back after being cleared.
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network set, the activity sees itself as offline from its first load
        // during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        final Activity a = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        Wait.until(() -> a.findViewById(R.id.defaultview_nonet) != null
                && a.findViewById(R.id.defaultview_nonet).isShown());

        // The network is restored before the retry control inside the no-network view is clicked,
        // so the reload can succeed.
        shadowOf(cm).setActiveNetworkInfo(network);
        a.findViewById(R.id.textview_oper).performClick();
        Wait.until(() -> text(a, R.id.tv_pay_sum).length() > 0);
        assertEquals("看点余额：2000 看点", text(a, R.id.tv_remian_sum));
    }
}
