/*
 * Covers three data rules. The first is how UserRuleBean matches the client code saved through
 * CoinUnitProvider. The second is that the shelf recommendation leaves out a book once the local
 * database marks it with isAddBook 2. The third is that BookDbUtils.updateBookInfoFields merges a
 * partial BookInfo into the stored row. In the shelf test, the database write between the two
 * recommend() calls is what changes the second result.
 */
package com.tormedex.bean;

import com.tormedex.AppContextHolder;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.net.NetUtils;
import com.tormedex.utils.BookDbUtils;
import com.tormedex.utils.CoinUnitProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import bookstore.server.BookStoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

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
    public void userRuleMatchesClientCode() throws Exception {
        // With rule types a and c, client code xc conforms, and shouldWriteObj accepts a but not
        // x. With only rule a, client code xy does not conform.
        UserRuleBean bean = new UserRuleBean().parseJSON(new JSONObject("{\"rule\":[{\"ruleType\":\"a\"},{\"ruleType\":\"c\"}]}"));
        CoinUnitProvider.getInstance(AppContextHolder.getContext()).saveClientCode("xc");
        assertTrue(bean.conformRule());
        assertFalse(bean.shouldWriteObj("x"));
        assertTrue(bean.shouldWriteObj("a"));
        CoinUnitProvider.getInstance(AppContextHolder.getContext()).saveClientCode("xy");
        assertFalse(new UserRuleBean().parseJSON(new JSONObject("{\"rule\":[{\"ruleType\":\"a\"}]}")).conformRule());
    }

    @Test
    public void shelfRecommendLeavesOutShelfBooks() throws Exception {
        // The first recommended book is written with isAddBook 2. The next reply has exactly one
        // book fewer and never that book.
        ShelfRcbBooksInfo before = recommend();
        String onShelf = before.books.get(0).bookId;
        BookInfo info = new BookInfo();
        info.bookid = onShelf;
        info.isAddBook = 2;
        BookDbUtils.updateBookInfoFields(AppContextHolder.getContext(), info);

        ShelfRcbBooksInfo after = recommend();
        assertEquals(before.books.size() - 1, after.books.size());
        for (BookInfoResBeanInfo.BookDetailInfoResBean book : after.books) {
            assertFalse(onShelf.equals(book.bookId));
        }
    }

    /**
     * Each call asks for recommendations around b01 and fails the test unless the reply is a
     * success.
     */
    private ShelfRcbBooksInfo recommend() throws Exception {
        String json = NetUtils.request("/book/shelf-recommend", Collections.singletonMap("bookId", "b01"));
        ShelfRcbBooksInfo info = new ShelfRcbBooksInfo().parseJSON(new JSONObject(json));
        assertTrue(info.isSuccess());
        return info;
    }

    @Test
    public void bookUpdateKeepsFieldsNotSet() {
        // A full row is written first, then an update that carries only bookid and isAddBook. The
        // stored row keeps the name, price and catalog id from the first write and takes isAddBook
        // 2. b02 was never written, so querying it gives null.
        BookInfo book = new BookInfo();
        book.bookid = "b01";
        book.bookname = "星河剑主";
        book.price = "0.12";
        book.currentCatelogId = "b01_2";
        BookDbUtils.updateBookInfoFields(AppContextHolder.getContext(), book);

        BookInfo update = new BookInfo();
        update.bookid = "b01";
        update.isAddBook = 2;
        BookDbUtils.updateBookInfoFields(AppContextHolder.getContext(), update);

        BookInfo stored = BookDbUtils.queryBookInfoById(AppContextHolder.getContext(), "b01");
        assertEquals("星河剑主", stored.bookname);
        assertEquals("0.12", stored.price);
        assertEquals("b01_2", stored.currentCatelogId);
        assertEquals(2, stored.isAddBook);
        assertNull(BookDbUtils.queryBookInfoById(AppContextHolder.getContext(), "b02"));
    }
}
