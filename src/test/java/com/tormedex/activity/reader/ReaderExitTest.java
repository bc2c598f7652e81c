/*
 * Tests what happens when the reader for b01 is left with back, against a BookStoreServer started
 * fresh for each test. readAndBack loads b01 through BookLoader, opens ReaderActivity on its
 * catalog entry, and checks the first chapter's title and text. It then optionally drops the
 * network, presses back and waits for the BookToShelfDialog. The yes path shelves b01. The no path
 * shows a toast and then a RecommendDialog, whose cover, cancel and confirm taps open book detail,
 * shelve b02, or open b02 in the reader. When offline, no just finishes the activity.
 */
package com.tormedex.activity.reader;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ishugui.R;
import com.tormedex.AppContextHolder;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.dialog.RecommendDialog;
import com.tormedex.loader.BookLoader;
import com.tormedex.net.NetUtils;
import com.tormedex.utils.BookDbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bookstore.server.BookStoreServer;
import testutil.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderExitTest {
    private BookStoreServer server;
    private final Context context = AppContextHolder.getContext();

    @Before
    public void setUp() {
        server = BookStoreServer.start(null);
        NetUtils.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens b01 in the reader, backs out and waits for the shelf question. */
    private ReaderActivity readAndBack(boolean offline) throws Exception {
        // The chapter is loaded from the server before the activity is built, so the reader opens
        // straight onto chapter text.
        Intent intent = new Intent(context, ReaderActivity.class)
                .putExtra("catelogInfo", BookLoader.getInstance().loadBook(context, "b01", false).catelog);
        ReaderActivity a = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        assertEquals("第一章", ((TextView) a.findViewById(R.id.tv_chapter_title)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_chapter_content)).getText().toString().startsWith("《星河剑主》第一章"));
        // The network is dropped only after the chapter has loaded, so only the exit path runs
        // offline.
        if (offline) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        a.onBackPressed();
        // The dialog is shown asynchronously after back is pressed.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof BookToShelfDialog);
        return a;
    }

    private static Dialog recommendDialog() {
        // Returns the latest dialog only once it is a RecommendDialog, after the shelf dialog has
        // been replaced.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RecommendDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void yesPutsTheBookOnTheShelf() throws Exception {
        ReaderActivity a = readAndBack(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // 2 is the same shelved value that ChaseRecommendTest checks.
        assertEquals(2, BookDbUtils.queryBookInfoById(context, "b01").isAddBook);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noDropsTheCatalogAndCancelShelvesTheRecommendation() throws Exception {
        ReaderActivity a = readAndBack(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
        assertEquals(context.getString(R.string.str_book_add_cloudshelf), ShadowToast.getTextOfLatestToast());
        Dialog rec = recommendDialog();
        assertEquals("万古神帝", ((TextView) rec.findViewById(R.id.tv_recommend_name)).getText().toString());
        // Answering no removes the b01_1 catalog entry asynchronously, so the test polls until the
        // lookup returns null.
        Wait.until(() -> BookDbUtils.queryCatelogInfo(context, "b01", "b01_1") == null);
        rec.findViewById(R.id.iv_recommend_cover).performClick();
        // Reuses ChaseRecommendTest.started from the same package. The dialog stays reachable
        // through rec, so cancel can still be tapped afterwards.
        assertEquals(BookDetailActivity.class.getName(), ChaseRecommendTest.started(a));
        rec.findViewById(R.id.btn_recommend_cancel).performClick();
        // b02 is written asynchronously, so the test waits until it appears before reading
        // isAddBook.
        Wait.until(() -> BookDbUtils.queryBookInfoById(context, "b02") != null);
        assertEquals(2, BookDbUtils.queryBookInfoById(context, "b02").isAddBook);
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmOpensTheRecommendedBook() throws Exception {
        ReaderActivity a = readAndBack(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
        recommendDialog().findViewById(R.id.btn_recommend_confirm).performClick();
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
        // The next reader receives a serialized CatelogInfo whose bookid is the recommended b02.
        assertEquals("b02", ((CatelogInfo) next.getSerializableExtra("catelogInfo")).bookid);
    }

    @Test
    public void offlineNoJustFinishes() throws Exception {
        ReaderActivity a = readAndBack(true);
        // When offline, answering no is enough to finish the reader.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
        assertTrue(a.isFinishing());
    }
}
