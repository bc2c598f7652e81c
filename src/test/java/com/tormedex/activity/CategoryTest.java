/*
 * Robolectric tests of the category tab against a local BookStoreServer started before each test
 * and stopped after it, with NetUtils pointed at it. Helpers open the tab and wait for entries,
 * tap a row and read the next started activity, and open the named list page and wait for a given
 * book count. The tests follow a topic, a web topic and a category entry to their screens, then
 * check the one-second tap guard and the toast for an entry without an id.
 */
package com.tormedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ishugui.R;
import com.tormedex.activity.store.CommonTwoLevelActivity;
import com.tormedex.bean.MainTypeBean;
import com.tormedex.net.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import adapter.MainTypeAdapter;
import bookstore.server.BookStoreServer;
import testutil.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The category tab, its taps, and the topic and category book lists. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    private BookStoreServer server;

    @Before
    public void setUp() {
        server = BookStoreServer.start(null);
        // Set before any activity is built, so its requests reach this server.
        NetUtils.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView categoryTab(Activity a) {
        a.findViewById(R.id.tab_type).performClick();
        // Runs posted main-looper work so the tab switch takes effect before the list is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview_type);
        // Entries come from the server, so this waits until the adapter holds at least one.
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static Intent tap(Activity a, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Null when the tap started nothing, which the second test relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the list page the intent names and waits for its books. */
    private static ListView books(Intent intent, int count) {
        // The page class comes from the intent's component: CommonTwoLevelActivity when named,
        // MainTypeDetailActivity otherwise.
        Class<? extends Activity> c = CommonTwoLevelActivity.class.getName().equals(intent.getComponent().getClassName())
                ? CommonTwoLevelActivity.class : MainTypeDetailActivity.class;
        final ListView list = (ListView) Robolectric.buildActivity(c, intent).setup().get().findViewById(R.id.listview_books);
        Wait.until(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static String bookName(ListView list, int position) {
        // Builds the row straight from the adapter, so the ListView need not be laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textview_book_name)).getText().toString();
    }

    @Test
    public void topicsAndEntriesOpenTheirScreensAndListsShowTheirBooks() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = categoryTab(a);
        // 男生: its title, topic tp1 (type 2: topic list), a web topic (type 1), then entries 玄幻 (c1), 都市, 历史.
        assertEquals("男生", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        Intent topic = tap(a, list, 1);
        assertEquals("热血少年", topic.getStringExtra("title"));
        assertEquals("tp1", topic.getStringExtra("actionId"));
        // The topic list is expected to hold five books and the category list four.
        ListView topicBooks = books(topic, 5);
        assertEquals("星河剑主", bookName(topicBooks, 0));

        Intent web = tap(a, list, 2);
        assertEquals(CenterDetailActivity.class.getName(), web.getComponent().getClassName());
        // A web topic opens CenterDetailActivity with a page URL on the test server.
        assertEquals(server.url() + "/free/page?key=type", web.getStringExtra("url"));

        Intent entry = tap(a, list, 3);
        assertEquals("玄幻", entry.getStringExtra("name"));
        assertEquals("c1", entry.getStringExtra("id"));
        ListView typeBooks = books(entry, 4);
        assertEquals("玄幻", ((TextView) typeBooks.getRootView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("星河剑主", bookName(typeBooks, 0));
    }

    @Test
    public void entryTapsWithinASecondAreIgnoredAndAnEntryWithoutIdShowsTheToast() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = categoryTab(a);
        tap(a, list, 3);
        // Tapping row 4 right after row 3 starts nothing.
        assertNull(tap(a, list, 4));

        MainTypeBean.MainTypeEntry noId = new MainTypeBean.MainTypeEntry();
        noId.id = "";
        noId.name = "玄幻";
        ((MainTypeAdapter) list.getAdapter()).setItems(Collections.<MainTypeBean.MainTypeItem>singletonList(noId));
        // Lets the replaced list rebind before row 0 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits past the one-second guard, so the next tap is refused only because the entry has
        // an empty id.
        Thread.sleep(1100);
        assertNull(tap(a, list, 0));
        // That refusal starts no activity and shows the load_data_failed toast.
        assertEquals(a.getString(R.string.load_data_failed), ShadowToast.getTextOfLatestToast());
    }
}
