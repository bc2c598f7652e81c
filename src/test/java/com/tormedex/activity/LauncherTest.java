/*
 * Robolectric tests of MainActivity's launcher against a local BookStoreServer started per test.
 * They cover tab selection and visibility, the free tab's web page, its search button and
 * one-second tap guard, its reload on a recharge event, the themed title, and reloading after an
 * offline start. Helpers set the emulated active network and reach the WebView inside
 * DzCacheLayout.
 */
package com.tormedex.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.ishugui.R;
import com.tormedex.activity.search.SearchActivity;
import com.tormedex.event.EventBusUtils;
import com.tormedex.event.EventMessage;
import com.tormedex.net.NetUtils;
import com.tormedex.sonic.DzCacheLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import bookstore.server.BookStoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's tabs and the free tab. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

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

    private static void net(Activity a, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection; otherwise a connected Wi-Fi network is
        // reported.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static WebView web(Activity a) {
        return ((DzCacheLayout) a.findViewById(R.id.dzCacheLayout)).getWebView();
    }

    @Test
    public void launcherOpensWithItsTabs() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On launch the free tab is selected and its cached web layout is shown.
        assertTrue(a.findViewById(R.id.tab_free).isSelected());
        assertTrue(a.findViewById(R.id.dzCacheLayout).isShown());

        a.findViewById(R.id.tab_rank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.tab_rank).isSelected());
        assertFalse(a.findViewById(R.id.tab_free).isSelected());
        // Switching to rank shows the pager tabs and hides the free page.
        assertTrue(a.findViewById(R.id.viewpagertab).isShown());
        assertFalse(a.findViewById(R.id.dzCacheLayout).isShown());

        a.findViewById(R.id.tab_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.recyclerview_type).isShown());
        assertFalse(a.findViewById(R.id.viewpagertab).isShown());
    }

    @Test
    public void freeTabLoadsTheServerPageOpensSearchAndRefreshesOnTheRechargeEvent() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The free tab loads the server page keyed by MainFreeFragment.
        assertEquals(server.url() + "/free/page?key=MainFreeFragment", shadowOf(web(a)).getLastLoadedUrl());

        a.findViewById(R.id.title_oper).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A second tap within a second is ignored.
        a.findViewById(R.id.title_oper).performClick();
        // A second tap inside the one-second window starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        EventBusUtils.sendMessage(new EventMessage(1, "type_turndzrecharge"));
        // An event with code 1 is ignored; only code 30125 with the same type reloads, exactly
        // once.
        assertEquals(0, shadowOf(web(a)).getReloadInvocations());
        EventBusUtils.sendMessage(new EventMessage(30125, "type_turndzrecharge"));
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());
    }

    @Test
    public void freeTabTitleFollowsTheThemeAndItsSearchActionWorks() {
        // Stores theme style3 before launch, so the activity builds the style3 title.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("theme", "style3").commit();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With style3 the common title view is absent and commontitlestyle3 takes its place.
        assertNull(a.findViewById(R.id.commontitle));
        assertTrue(a.findViewById(R.id.commontitlestyle3).isShown());
        a.findViewById(R.id.title_oper).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineStartReloadsOnceOnResumeWhenTheNetworkIsBack() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // Set on the not-yet-created activity, so setup sees no connection from the start.
        net(c.get(), false);
        Activity a = c.setup().get();
        String url = shadowOf(web(a)).getLastLoadedUrl();
        // A blank page as a marker: any reload would replace it with the server URL.
        web(a).loadUrl("about:blank");

        c.pause().resume();
        // Still offline, so resuming does not reload.
        assertEquals("about:blank", shadowOf(web(a)).getLastLoadedUrl());

        net(a, true);
        c.pause().resume();
        // Back online, the next resume reloads the original URL.
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());

        web(a).loadUrl("about:blank");
        c.pause().resume();
        // A later resume leaves the marker, so the reload happens only once.
        assertEquals("about:blank", shadowOf(web(a)).getLastLoadedUrl());
    }
}
