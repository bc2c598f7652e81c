/*
 * Drives CommonStorePageActivity under Robolectric against a BookStoreServer started for each
 * test, whose URL is given to NetUtils before any activity opens. Each test opens a page by id and
 * waits until some text appears in the laid-out RecyclerView. It then reads texts, taps views and
 * checks the intent the activity started. texts() forces a full layout of a very tall list so that
 * every row is bound at once; find() reuses that walk to return a TextView by exact text;
 * booksAfter() reads the book cells after a row. The shared fields activity and list are set by
 * open(), so every helper needs open() to run first.
 */
package com.tormedex.activity.store;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ishugui.R;
import com.tormedex.activity.OpenVipActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.Store;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.net.NetUtils;
import com.tormedex.view.store.SigleBooKViewV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.store.adapter.StoreDelegateAdapter;
import bookstore.server.BookStoreServer;
import testutil.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store pages from the stand-in server through CommonStorePageActivity. */
@RunWith(RobolectricTestRunner.class)
public class StorePageTest {
    private BookStoreServer server;
    private CommonStorePageActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // setBaseUrl must run before the activity is built, because open() lets the activity make
        // its first request at once.
        server = BookStoreServer.start(null);
        NetUtils.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume with the page id in the "id"
     * extra. Loading is asynchronous, so the method then polls until waitFor is among the shown
     * texts. Each poll calls texts(), which lays the list out again.
     */
    private void open(String id, String waitFor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonStorePageActivity.class).putExtra("id", id);
        activity = Robolectric.buildActivity(CommonStorePageActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_store);
        Wait.until(() -> texts().contains(waitFor));
    }

    /** Lays the whole list out at once and gives the texts shown. */
    private List<String> texts() {
        // A 200000 px exact height makes the RecyclerView lay out every adapter position, not just
        // one screenful. Rows far down the page are then bound, so both texts() and
        // findViewByPosition can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200000);
        List<String> out = new ArrayList<>();
        collect(list, out, null);
        return out;
    }

    /**
     * A depth-first walk with two modes. With out non-null, it appends the text of every visible
     * TextView and returns null. With out null, it returns the first visible TextView whose text
     * equals find. A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static TextView collect(View view, List<String> out, String find) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && out != null) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getText().toString().equals(find)) {
            return (TextView) view;
        }
        // The loop condition checks instanceof on every pass, so a plain View runs no iterations.
        // The first match found in any child ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = collect(((ViewGroup) view).getChildAt(i), out, find);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Calls texts() only for its layout, so the row holding the text is attached before the
     * search. Returns null when no visible TextView matches exactly.
     */
    private TextView find(String text) {
        texts();
        return collect(list, null, text);
    }

    /**
     * Returns the next intent recorded by Robolectric's shadow activity, or null if the click
     * started nothing.
     */
    private Intent tap(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyTempletShowsAndABookOpensItsDetail() throws Exception {
        // Waits for a known book title, then fetches the same page JSON through NetUtils and
        // parses it with Store. The expectations therefore come from the server's data rather than
        // being written out here.
        open("1", "星河剑主");
        Map<String, String> params = new HashMap<>();
        params.put("id", "1");
        List<String> texts = texts();
        for (TempletInfo templet : new Store().parseJSON(new JSONObject(NetUtils.request("/store/page", params))).templets) {
            // For each templet, its title, its first item's title and its action title must all be
            // on screen; an empty string passes. viewType 24 shows the first item's vipInfo title
            // instead of the item title.
            String first = templet.items.isEmpty() ? "" : templet.items.get(0).title;
            if (templet.viewType == 24) {
                first = templet.items.get(0).vipInfo.title;
            }
            for (String text : Arrays.asList(templet.title, first, templet.action != null ? templet.action.title : "")) {
                assertTrue(templet.viewType + " " + text, text.isEmpty() || texts.contains(text));
            }
        }
        // The book name TextView sits two levels below the clickable cell, so the click goes to
        // its grandparent. The detail intent must carry that book's id, b03.
        Intent detail = tap((View) find("灵域").getParent().getParent());
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b03", detail.getStringExtra("bookId"));
        // The other two taps check routing: 立即开通 opens OpenVipActivity, and 免费专区 opens the page
        // with id 2 through the "id" extra.
        assertEquals(OpenVipActivity.class.getName(), tap(find("立即开通")).getComponent().getClassName());
        assertEquals("2", tap(find("免费专区")).getStringExtra("id"));
    }

    /** Names of the book cells that follow the row showing anchor. */
    private List<String> booksAfter(String anchor) {
        // The anchor's parent is the row attached to the list, so its adapter position marks where
        // the grid starts. Cells are read position by position until a position has no view or its
        // view is not a SigleBooKViewV.
        int row = list.getChildAdapterPosition((View) find(anchor).getParent());
        List<String> names = new ArrayList<>();
        for (int i = row + 1; list.getLayoutManager().findViewByPosition(i) instanceof SigleBooKViewV; i++) {
            names.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_store_book_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void changeBatchPagesSixBooksAndWraps() throws InterruptedException {
        open("1", "换一批");
        // The batch shows six books at a time. The server data gives six, then six, then two, and
        // one more click wraps back to the first six.
        List<String> first = Arrays.asList("星河剑主", "万古神帝", "灵域", "逆天丹尊", "都市极品医生", "重回十八岁");
        assertEquals(first, booksAfter("换一批"));
        for (List<String> page : Arrays.asList(Arrays.asList("职场风云", "城市之光", "倾城之恋", "你是我的星光", "春风十里", "余生请多指教"),
                Arrays.asList("无人生还的岛", "迷雾档案"), first)) {
            Thread.sleep(1100); // the throttle reads the real clock
            find("换一批").performClick();
            // Runs the tasks posted to the main looper, so the click's result is bound before the
            // books are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(page, booksAfter("换一批"));
        }
    }

    @Test
    public void sectionTabsSwitchTheGrid() {
        // Before any tab click, the grid after the 言情 row holds these four books.
        open("1", "都市");
        assertEquals(Arrays.asList("星河剑主", "万古神帝", "灵域", "逆天丹尊"), booksAfter("言情"));
        ((View) find("都市").getParent()).performClick();
        // Clicking the parent of 都市 swaps in four other books and moves the selected state from 玄幻
        // to 都市.
        assertEquals(Arrays.asList("都市极品医生", "重回十八岁", "职场风云", "城市之光"), booksAfter("言情"));
        assertTrue(find("都市").isSelected());
        assertFalse(find("玄幻").isSelected());
    }

    @Test
    public void pageStateShowsFailure() {
        // With no active network the page load fails, so open() returns only once the failure text
        // shows.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open("1", "加载失败");
    }

    @Test
    public void unknownPageIsEmpty() {
        // An id the server does not know leads to the empty-content text.
        open("99", "暂无内容");
    }

    @Test
    public void boughtAndExpiryMarksShowOnTheRankRow() {
        open("1", "免费领取");
        // markBought is given a bare SubTempletInfo with only id b14. After the rebind, the rank
        // row shows 免费领取 twice and 去阅读 once.
        StoreDelegateAdapter adapter = (StoreDelegateAdapter) list.getAdapter();
        SubTempletInfo got = new SubTempletInfo();
        got.id = "b14";
        adapter.markBought(got);
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList(2, 1), Arrays.asList(Collections.frequency(texts(), "免费领取"), Collections.frequency(texts(), "去阅读")));
        // After markExpired, the next layout shows three 已过期 marks and neither 今日特价 nor 限时折扣.
        adapter.markExpired("");
        List<String> texts = texts();
        assertEquals(3, Collections.frequency(texts, "已过期"));
        assertFalse(texts.contains("今日特价") || texts.contains("限时折扣"));
    }

    @Test
    public void freeAreaSectionsShowOnTheirPage() {
        // On page id 2, every section kind must render. After texts() has laid out the whole list,
        // kinds collects the simple class names of all attached rows.
        open("2", "限时免费");
        assertTrue(texts().containsAll(Arrays.asList("免费新书", "免费横幅", "去书城", "灵域", "长安十二时辰")));
        Set<String> kinds = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            kinds.add(list.getChildAt(i).getClass().getSimpleName());
        }
        assertTrue(kinds.toString(), kinds.containsAll(Arrays.asList("MoreView", "FreeSigleBooKViewH", "FreeAreaBookGridItemView",
                "FreeAreaFooterView", "FreeAreaBannerView", "FreeAreaFourBookItemView")));
        // As on page 1, a book cell is its name's grandparent, and 去书城 leads back to page id 1.
        Intent detail = tap((View) find("灵域").getParent().getParent());
        assertEquals("b03", detail.getStringExtra("bookId"));
        assertEquals("1", tap(find("去书城")).getStringExtra("id"));
    }
}
