/*
 * Drives the rank tab inside MainActivity and the standalone RankTopActivity, with a fresh
 * BookStoreServer for each test. Helpers reach each pager page through FragmentPagerItemAdapter,
 * and toggle connectivity by caching the first active NetworkInfo seen. Waiting is done by
 * advancing the main looper in 20 ms steps until a RecyclerView reaches an exact item count or has
 * bound a given position. Scrolling to the last bound item is how the tests trigger loading the
 * next page. The tests cover recovery from no network, paging up to the end footer, switching
 * second-level ranks, a once-only update tip, pages created without a top, and a failed load-more
 * being retried.
 */
package com.tormedex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ishugui.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.activity.search.SearchActivity;
import com.tormedex.fragment.RankTopDetailFragment;
import com.tormedex.fragment.RankTopDetailFragmentStyle6;
import com.tormedex.fragment.main.MainRankFragment;
import com.tormedex.net.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import bookstore.server.BookStoreServer;
import testutil.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rank tab and the rank top screen, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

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
     * Cached on the first call to net and reused afterwards, so "on" always restores that same
     * object; JUnit makes a new instance per test, so this starts null in each one.
     */
    private NetworkInfo online;

    /**
     * The first call must come while a network is active: if it comes while offline, online stays
     * null and passing true would keep the network off.
     */
    private void net(Activity a, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online == null) {
            online = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    /** The page's book list: its items counted with the "no more" footer once the list has ended. */
    private static RecyclerView books(View page) {
        return (RecyclerView) page.findViewById(R.id.pull_load_recycler);
    }

    /**
     * Each poll advances the main looper 20 ms so posted loads and adapter updates run. The
     * adapter is null-checked because it is attached asynchronously. Only the exact count passes,
     * so a count that overshoots keeps waiting until Wait.until gives up.
     */
    private static void waitCount(final RecyclerView list, final int count) {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
    }

    private static View item(final RecyclerView list, final int position) {
        // scrollToPosition only requests a layout; the holder is bound once the looper runs, hence
        // the polling below.
        list.scrollToPosition(position);
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View page(View host, int position) {
        ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
        // getPage returns the fragment created for that position; its getView is null until the
        // fragment has built its view.
        Fragment f = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
        return f.getView();
    }

    @Test
    public void rankTabShowsTopsLoadsPagesOpensBooksAndRecoversFromNoNetwork() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The network goes off after setup but before the tab is opened, so the rank fragment's
        // first load sees no network.
        net(a, false);
        a.findViewById(R.id.tab_rank).performClick();
        // Idling the main looper runs the pending fragment transaction, so the fragment can be
        // found below.
        shadowOf(Looper.getMainLooper()).idle();
        MainRankFragment rank = null;
        // Keeps the last MainRankFragment in the list; if none is present, rank stays null and the
        // getView call below throws.
        for (Fragment f : ((MainActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainRankFragment) {
                rank = (MainRankFragment) f;
            }
        }
        final View root = rank.getView();
        View noNet = root.findViewById(R.id.defaultview_nonet);
        assertEquals(View.VISIBLE, noNet.getVisibility());

        net(a, true);
        noNet.findViewById(R.id.textview_oper).performClick();
        // The pager adapter is only set after the tops have loaded, which makes it the signal that
        // the retry worked.
        Wait.until(() -> ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter() != null);
        SmartTabLayout tabs = (SmartTabLayout) root.findViewById(R.id.viewpagertab);
        assertEquals("畅销榜", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("完结榜", ((TextView) tabs.getTabAt(2)).getText().toString());
        assertEquals(View.GONE, noNet.getVisibility());

        View page = page(root, 0);
        RecyclerView seconds = (RecyclerView) page.findViewById(R.id.recyclerViewList);
        RecyclerView list = books(page);
        // The first page of 总榜 holds 10 books, and no footer appears while more pages remain.
        waitCount(list, 10);
        assertEquals(3, seconds.getAdapter().getItemCount());
        assertEquals("总榜", text(item(seconds, 0), R.id.tv_name));

        // Reaching the end loads page 2 (5 more books), the last one: the footer follows.
        item(list, 9);
        // Worked count: 10 books plus 5 from page 2 plus the footer makes 16, which puts the
        // footer at position 15.
        waitCount(list, 16);
        assertEquals(a.getString(R.string.rank_list_end), ((TextView) item(list, 15)).getText().toString());

        item(list, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b01", detail.getStringExtra("bookId"));

        // Another second-level rank replaces the books: 女生 has 5.
        item(seconds, 2).findViewById(R.id.rl_type).performClick();
        // 女生 ends on its first page, so the count is 5 books plus the footer.
        waitCount(list, 6);

        net(a, false);
        item(seconds, 1).findViewById(R.id.rl_type).performClick();
        View pageNoNet = page.findViewById(R.id.defaultview_nonet);
        // Asserted without waiting, because the page's no-network view is shown by the click
        // itself.
        assertEquals(View.VISIBLE, pageNoNet.getVisibility());
        net(a, true);
        pageNoNet.findViewById(R.id.textview_oper).performClick();
        // 男生 also ends on its first page, as the later test notes, so 9 counts its books plus the
        // footer.
        waitCount(list, 9);
        assertEquals(View.GONE, pageNoNet.getVisibility());

        root.findViewById(R.id.relative_edit).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.imageview_icon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rankTopScreenShowsTheUpdateTipOnceAfterALastPage() {
        // RankTopActivity loads its tops by itself, with no tab click needed.
        RankTopActivity a = Robolectric.buildActivity(RankTopActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        Wait.until(() -> ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter() != null);
        View page = page(root, 0);
        RecyclerView list = books(page);
        waitCount(list, 10);
        // The next page (新书榜 本周, 6 books) has ended too, but it is not the one shown.
        waitCount(books(page(root, 1)), 7);
        TextView tip = (TextView) page.findViewById(R.id.rank_tips);
        assertEquals(View.GONE, tip.getVisibility());
        // Stays false until the tip has been shown once.
        assertFalse(a.getTipsStatus());

        // Frames now wait for the clock, so the tip's slide can be seen.
        ShadowChoreographer.setPaused(true);
        // Scrolling to position 9 loads the last page of the page on screen, which makes the tip
        // appear.
        item(list, 9);
        waitCount(list, 16);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("更新时间：2024-05-01 08:00", tip.getText().toString());
        // It slides back up and hides (300 ms in, 1 s shown, 400 ms out).
        Wait.until(() -> {
            // Polls in 100 ms steps, so the slide in, hold and slide out take about 17 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tip.getVisibility() == View.GONE;
        });

        // 男生 ends on its first page; the tip has had its turn.
        item((RecyclerView) page.findViewById(R.id.recyclerViewList), 1).findViewById(R.id.rl_type).performClick();
        // Ending on 男生's first page would qualify for the tip again, but the status is already
        // true, so the tip stays hidden.
        waitCount(list, 9);
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(a.getTipsStatus());
    }

    @Test
    public void rankPagesOpenedWithoutATopShowNoBooks() {
        RankTopActivity a = Robolectric.buildActivity(RankTopActivity.class).setup().get();
        // Both fragments are created directly without arguments. commitNow attaches each one
        // synchronously, so getView is ready on the next line.
        for (Fragment f : new Fragment[]{new RankTopDetailFragment(), new RankTopDetailFragmentStyle6()}) {
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            // An adapter exists but holds no items.
            assertEquals(0, books(f.getView()).getAdapter().getItemCount());
        }
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        RankTopActivity a = Robolectric.buildActivity(RankTopActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        Wait.until(() -> ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter() != null);
        RecyclerView list = books(page(root, 0));
        waitCount(list, 10);
        // With the server stopped, the load-more triggered at position 9 fails.
        server.stop();
        item(list, 9);
        // No count change can signal a failure, so this waits a fixed 500 ms of wall time and then
        // checks that the count is still 10.
        final long end = System.currentTimeMillis() + 500;
        Wait.until(() -> System.currentTimeMillis() > end);
        assertEquals(10, list.getAdapter().getItemCount());

        // A restarted server may have a new URL, so the base URL is set again; tearDown stops this
        // new instance because the field is reassigned.
        server = BookStoreServer.start(null);
        NetUtils.setBaseUrl(server.url());
        // Scrolling back to the top and then to the end triggers a fresh load-more.
        item(list, 0);
        item(list, 9);
        waitCount(list, 16);
        // Page 2 of 总榜 is b11 b14 b07 b12 b04: none skipped, none twice.
        assertEquals("余生请多指教", text(item(list, 13), R.id.textview_book_name));
        assertEquals("逆天丹尊", text(item(list, 14), R.id.textview_book_name));
    }
}
