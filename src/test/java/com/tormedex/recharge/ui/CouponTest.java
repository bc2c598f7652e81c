/*
 * Tests CouponActivity against a BookStoreServer, and CouponAdapter on its own. The activity gets
 * the preselected coupon id in the "couponId" extra. For the server's data, the list shows six
 * rows: the usable coupons, a no-coupon row, a title for the unusable coupons, then those coupons.
 * Choosing a usable row or the no-coupon row sets RESULT_OK, with the chosen CouponBean or no
 * "coupon" extra at all, and unusable rows are disabled. The h900dp qualifier keeps all six rows
 * attached, so child indexes equal adapter positions.
 */
package com.tormedex.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import adapter.CouponAdapter;

import com.ishugui.R;
import com.tormedex.bean.CouponBean;
import com.tormedex.net.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import bookstore.server.BookStoreServer;
import testutil.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon page; and how the adapter flattens the two lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CouponTest {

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

    /**
     * Returns once all six rows are laid out. list.getContext() is the activity, which the tests
     * cast back to Activity.
     */
    private static RecyclerView open(String couponId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("couponId", couponId);
        final Activity a = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_coupon);
        // c1, c2, "no coupon", the unusable title, c3, c4
        Wait.until(() -> list.getChildCount() == 6);
        return list;
    }

    @Test
    public void bothListsAndChooseOne() {
        RecyclerView list = open("c2");
        Activity a = (Activity) list.getContext();
        // With c2 preselected, row 1 is selected and the no-coupon row 2 is not. Row 3 is the
        // unusable title, and row 5 is a disabled coupon whose click leaves the activity open.
        assertTrue(list.getChildAt(1).isSelected());
        assertFalse(list.getChildAt(2).isSelected());
        assertEquals(a.getString(R.string.str_nouse_coupon2), ((TextView) list.getChildAt(3)).getText().toString());
        assertFalse(list.getChildAt(5).isEnabled());
        list.getChildAt(5).performClick();
        assertFalse(a.isFinishing());

        // Tapping c1 sets RESULT_OK with c1 as the serializable "coupon" extra.
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("c1", ((CouponBean) shadowOf(a).getResultIntent().getSerializableExtra("coupon")).id);
    }

    @Test
    public void chooseNone() {
        // With no couponId, the no-coupon row starts selected. Choosing it returns RESULT_OK with
        // no coupon extra.
        RecyclerView list = open(null);
        Activity a = (Activity) list.getContext();
        assertTrue(list.getChildAt(2).isSelected());
        list.getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent().getSerializableExtra("coupon"));
    }

    @Test
    public void everyUnusableCouponIsDisabledAndNoUseRowNeedsUsableOnes() {
        // Given only a "nouse" list of two coupons, the adapter counts a type-3 title row plus the
        // two coupons. That makes three rows, leaving no no-coupon row, and both coupon rows are
        // disabled.
        CouponBean x = new CouponBean();
        CouponBean y = new CouponBean();
        Map<String, List<CouponBean>> map = Collections.singletonMap("nouse", Arrays.asList(x, y));
        CouponAdapter adapter = new CouponAdapter(RuntimeEnvironment.getApplication(), map, null, null);
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(0));
        assertFalse(adapter.isItemEnabled(1));
        assertFalse(adapter.isItemEnabled(2));
    }
}
