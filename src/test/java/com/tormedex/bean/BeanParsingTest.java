/*
 * Checks that the bean classes parse replies from a BookStoreServer started for each test and
 * reached through NetUtils. get() turns key/value pairs into a parameter map, requests the path
 * and wraps the reply in a JSONObject, which each test passes to a bean's parseJSON. Some tests go
 * through BookDetailRequester instead of get(). The last test shows NetUtils raising IOException
 * when Robolectric reports no active network.
 */
package com.tormedex.bean;

import android.content.Context;
import android.net.ConnectivityManager;

import com.tormedex.AppContextHolder;
import com.tormedex.net.BookDetailRequester;
import com.tormedex.net.NetUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import bookstore.server.BookStoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The beans parse what the server stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class BeanParsingTest {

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
     * keyValues must hold an even number of strings, read as key then value. An odd count makes
     * keyValues[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static JSONObject get(String path, String... keyValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(NetUtils.request(path, params));
    }

    @Test
    public void rankTopsAndPagedBooks() throws Exception {
        // The rank id is not hard-coded. The first second-level rank from /rank/tops is used for
        // the book pages.
        RankTopResBeanInfo tops = new RankTopResBeanInfo().parseJSON(get("/rank/tops"));
        assertTrue(tops.isContainsTops());
        String secondId = tops.rankTopResBean.get(0).rankSecondResBeans.get(0).id;

        // Page 1 holds ten books with more to come and page 2 holds the last five, so this rank
        // has fifteen books at ten per page. An unknown rankId gives a reply that is not a
        // success.
        RankTopResBeanInfo first = new RankTopResBeanInfo().parseJSON(get("/rank/books", "rankId", secondId, "page", "1"));
        assertEquals(10, first.books.size());
        assertTrue(first.isMoreData());
        RankTopResBeanInfo last = new RankTopResBeanInfo().parseJSON(get("/rank/books", "rankId", secondId, "page", "2"));
        assertEquals(5, last.books.size());
        assertFalse(last.isMoreData());
        assertFalse(new RankTopResBeanInfo().parseJSON(get("/rank/books", "rankId", "none", "page", "1")).isSuccess());
    }

    @Test
    public void typeIndexGivesTitleThenTopicsThenEntries() throws Exception {
        // The first six item types come as a title (0), two topics (1) and three entries (2). Item
        // 6 starts the next group with a title again.
        MainTypeBean bean = new MainTypeBean().parseJSON(get("/type/index"));
        int[] types = new int[6];
        for (int i = 0; i < types.length; i++) {
            types[i] = bean.items.get(i).getType();
        }
        assertEquals("[0, 1, 1, 2, 2, 2]", Arrays.toString(types));
        assertEquals(0, bean.items.get(6).getType());
        // a web topic's link reaches the stand-in
        assertTrue(((MainTypeBean.MainTypeTopic) bean.items.get(2)).actionUrl.startsWith(server.url() + "/free/page"));
    }

    @Test
    public void bookDetailsLeaveOutUnknownIds() throws Exception {
        // Of b01 and an unknown id, only b01 comes back, with status "0" and a chapter list
        // starting at b01_1. A request with only unknown ids is not a success.
        BookDetailListBeanInfo info = BookDetailRequester.getInstance(null).getBookDetailList(Arrays.asList("b01", "none"));
        assertEquals("0", info.publicBean.getStatus());
        assertEquals(1, info.listBookDetailBean.size());
        BookInfoResBeanInfo.BookInfoResBean book = info.listBookDetailBean.get(0);
        assertEquals("b01", book.getBookDetailInfoResBean().bookId);
        assertEquals("b01_1", book.getBookChapterBeanList().get(0).chapterId);
        assertFalse(BookDetailRequester.getInstance(null).getBookDetailList(Arrays.asList("none")).isSuccess());
    }

    @Test
    public void chaseRecommendIsForTheBook() throws Exception {
        // b01 is serial and its first section jumps to the store. None of its recommended books is
        // b01 itself. b02 is an end book, and an unknown id fails.
        ChaseRecommendBeanInfo serial = BookDetailRequester.getInstance(null).getChaseRecommendBooks("b01");
        assertTrue(serial.isSuccess() && serial.isExistData() && serial.isSerialBook());
        assertTrue(serial.recommendBeans.get(0).isBsJump());
        for (ChaseRecommendBeanInfo.ChaseRecommendBean section : serial.recommendBeans) {
            for (BookSimpleBean book : section.simpleBeans) {
                assertFalse("b01".equals(book.bookId));
            }
        }
        assertTrue(BookDetailRequester.getInstance(null).getChaseRecommendBooks("b02").isEndBook());
        assertFalse(BookDetailRequester.getInstance(null).getChaseRecommendBooks("none").isSuccess());
        // A reply without "pri" is neither finished nor serial.
        ChaseRecommendBeanInfo bare = new ChaseRecommendBeanInfo().parseJSON(new JSONObject("{\"pub\":{\"status\":0}}"));
        assertFalse(bare.isEndBook() || bare.isSerialBook());
    }

    @Test
    public void readerRecommendHasDialogAndZzBooks() throws Exception {
        // The dialog book for b09 may be any of b10, b11 or b12. The ZZ recommendation is b01, and
        // an unknown book leaves recommend null.
        RecommendBookBean bean = new RecommendBookBean().parseJSON(get("/reader/recommend", "bookId", "b09"));
        assertTrue(Arrays.asList("b10", "b11", "b12").contains(bean.getDialogBean().bookId));
        assertEquals("b01", bean.getZZRecBean().bookId);
        assertNull(new RecommendBookBean().parseJSON(get("/reader/recommend", "bookId", "none")).recommend);
    }

    @Test
    public void noNetworkThrows() throws Exception {
        // Clearing the shadow ConnectivityManager's active network is enough to make the request
        // throw IOException, even though the server is running.
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            NetUtils.request("/rank/tops", null);
            fail();
        } catch (IOException expected) {
        }
    }
}
