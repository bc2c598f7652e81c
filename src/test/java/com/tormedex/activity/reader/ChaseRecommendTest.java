/*
 * Tests the chase-recommend screen against a BookStoreServer started fresh for each test. launch
 * can store a BookInfo for b01 in the book database and pass it in the intent, and it always
 * passes the single-book bean, even when that bean is null. started waits for the next started
 * activity, consumes it and returns its class name, so successive taps can be checked in order.
 * The tests cover three blocks and their taps, the single-book shelf and read actions, a book
 * never stored in the database, a missing book extra, and an offline launch.
 */
package com.tormedex.activity.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishugui.R;
import com.tormedex.AppContextHolder;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.RecommendBookBean;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.net.BookDetailRequester;
import com.tormedex.net.NetUtils;
import com.tormedex.utils.BookDbUtils;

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

@RunWith(RobolectricTestRunner.class)
public class ChaseRecommendTest {
    private BookStoreServer server;

    @Before
    public void setUp() {
        // setBaseUrl must follow start so that requests reach this server instance.
        server = BookStoreServer.start(null);
        NetUtils.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * When withBook is false, chase_recommend_bookinfo is left out entirely; single is put even
     * when it is null.
     */
    private ChaseRecommendActivity launch(boolean withBook, RecommendBookBean single) {
        Intent intent = new Intent(AppContextHolder.getContext(), ChaseRecommendActivity.class);
        if (withBook) {
            BookInfo book = new BookInfo();
            book.bookid = "b01";
            book.bookname = "星河剑主";
            // The book is written to the database before launch; the b02 test covers a book that
            // was never stored.
            BookDbUtils.updateBookInfoFields(AppContextHolder.getContext(), book);
            intent.putExtra("chase_recommend_bookinfo", book);
        }
        intent.putExtra("chase_recommend_singlebookinfo", single);
        return Robolectric.buildActivity(ChaseRecommendActivity.class, intent).setup().get();
    }

    /**
     * Package-private and static so that ReaderExitTest can reuse it. peek waits without consuming
     * the intent, and get then consumes it, so each call sees the next intent in order.
     */
    static String started(Activity a) {
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsBlocksAndTheirTapsAct() {
        ChaseRecommendActivity a = launch(true, null);
        ViewGroup blocks = a.findViewById(R.id.layout_blocks);
        // The blocks are added after an asynchronous load, so the test waits for all three.
        Wait.until(() -> blocks.getChildCount() == 3);
        assertEquals("星河剑主", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        View first = blocks.getChildAt(0);
        assertEquals("同类小说", ((TextView) first.findViewById(R.id.tv_block_title)).getText().toString());
        // Each tap starts exactly one activity, and started consumes it, so the next assertion
        // sees only the book-detail intent.
        first.findViewById(R.id.tv_block_more).performClick();
        assertEquals(ChaseRecommendMoreActivity.class.getName(), started(a));
        ((ViewGroup) first.findViewById(R.id.layout_books)).getChildAt(0).performClick();
        assertEquals(BookDetailActivity.class.getName(), started(a));
    }

    @Test
    public void singleBookAddsToShelfAndOpensReader() throws Exception {
        // Fetched synchronously from the server on the test thread; the same bean is passed in and
        // its ZZRecBean bookId is then checked in the database.
        RecommendBookBean single = BookDetailRequester.getInstance(AppContextHolder.getContext()).getReaderRecommend("b01");
        ChaseRecommendActivity a = launch(true, single);
        TextView add = a.findViewById(R.id.textView_addShelf);
        String bookId = single.getZZRecBean().bookId;
        add.performClick();
        // The add control disables itself once handled, which is the signal that the shelf write
        // is done.
        Wait.until(() -> !add.isEnabled());
        // 2 is the value that ReaderExitTest also expects for a shelved book.
        assertEquals(2, BookDbUtils.queryBookInfoById(a, bookId).isAddBook);
        Thread.sleep(600); // the view takes one tap per 500 ms
        a.findViewById(R.id.imageview).performClick();
        assertEquals(ReaderActivity.class.getName(), started(a));
        Thread.sleep(600); // the view takes one tap per 500 ms
        a.findViewById(R.id.textView_skipreader).performClick();
        assertEquals(BookDetailActivity.class.getName(), started(a));
    }

    @Test
    public void bookNotStoredOpensWithoutABackgroundCrash() throws Exception {
        // A one-element array lets the handler lambda record the throwable.
        final Throwable[] crash = {null};
        // The default handler is replaced so that an exception on a background thread reaches the
        // test; finally restores the old handler even when an assertion fails.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            BookInfo book = new BookInfo();
            book.bookid = "b02";
            // b02 is never written to the database and has no name set.
            Intent intent = new Intent(AppContextHolder.getContext(), ChaseRecommendActivity.class).putExtra("chase_recommend_bookinfo", book);
            ChaseRecommendActivity a = Robolectric.buildActivity(ChaseRecommendActivity.class, intent).setup().get();
            Wait.until(() -> ((ViewGroup) a.findViewById(R.id.layout_blocks)).getChildCount() == 3);
            Thread.sleep(300); // the source mark runs on a background thread
            assertEquals(null, crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void missingBookShowsMessageAndCloses() {
        ChaseRecommendActivity a = launch(false, null);
        // The toast is shown and finish is called during setup, with no waiting needed.
        assertEquals("追更书籍标识为空", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineShowsLoadFailure() {
        Context c = AppContextHolder.getContext();
        // With no active network at launch, the screen shows the load-failure text and adds no
        // blocks.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ChaseRecommendActivity a = launch(true, null);
        assertEquals(c.getString(R.string.str_load_fail), ((TextView) a.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.layout_blocks)).getChildCount());
    }
}
