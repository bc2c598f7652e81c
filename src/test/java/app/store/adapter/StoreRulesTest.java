/*
 * Robolectric tests of StoreDelegateAdapter's template rules. Each test builds templates with the
 * templet helper, passes them to setTemplets, and then checks one of three things: the resulting
 * section count, the item fields that markExpired and markBought change, or that binding every
 * position and clicking a tab work with null items and null item lists.
 */
package app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.tormedex.bean.Store.Action;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletInfo;
import com.tormedex.view.store.TabItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** StoreDelegateAdapter's rules: the templet switch, markExpired and markBought. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per method, so each test starts with its own adapter.
     */
    private final StoreDelegateAdapter adapter = new StoreDelegateAdapter(new VirtualLayoutManager(context), false, context, null);

    /**
     * One item per id, each with action type "3"; a null id still gives an item, whose id is null.
     */
    private static TempletInfo templet(int viewType, String... ids) {
        TempletInfo templet = new TempletInfo();
        templet.viewType = viewType;
        templet.items = new ArrayList<>();
        for (String id : ids) {
            SubTempletInfo item = new SubTempletInfo();
            item.id = id;
            item.action = new Action();
            item.action.type = "3";
            templet.items.add(item);
        }
        return templet;
    }

    @Test
    public void markExpiredDropsEveryStyleTempletExpiresRankActionsAndRefreshes() {
        TempletInfo rank = templet(19, "b1", "b2");
        // Three style templates of type 17 around one rank template of type 19.
        adapter.setTemplets(Arrays.asList(templet(17), templet(17), rank, templet(17)));
        final boolean[] changed = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        adapter.markExpired("a1");
        // Only one section remains: every type-17 template is dropped and the rank template keeps
        // its single section.
        assertEquals(1, adapter.getAdaptersCount());
        // The id passed matches no item id here, yet the rank item still gets action type "0" and
        // the title 已过期.
        assertEquals("0", rank.items.get(1).action.type);
        assertEquals("已过期", rank.items.get(1).action.title);
        // markExpired must also send a general change notification, which reaches onChanged.
        assertTrue(changed[0]);
    }

    @Test
    public void markBoughtMarksOnlyTheMatchingEntry() {
        TempletInfo rank = templet(19, "b1", "b2");
        adapter.setTemplets(Arrays.asList(rank));
        // The argument is a separate item that shares the id b2, so matching goes by id, not by
        // the same object.
        adapter.markBought(templet(19, "b2").items.get(0));
        assertEquals("3", rank.items.get(0).action.type);
        // Type "4" and has_got 1 mark the bought entry, while b1 keeps type "3".
        assertEquals("4", rank.items.get(1).action.type);
        assertEquals(1, rank.items.get(1).has_got);
    }

    @Test
    public void freeAreaTempletsBuildTheirSections() {
        TempletInfo section = templet(37, "b1", "b2");
        section.action = new Action();
        // 37: title, single book, the rest, footer; 38: title, three books; 39-41: one each; 5 without items: none
        adapter.setTemplets(Arrays.asList(section, templet(38, "b1"), templet(39), templet(40), templet(41), templet(5)));
        // Worked count: 4 sections from 37, 2 from 38, one each from 39, 40 and 41, none from 5,
        // so 4 + 2 + 3 = 9.
        assertEquals(9, adapter.getAdaptersCount());
    }

    @Test
    public void sectionsWithoutItemsOrWithNullTabsBindAndSwitchTabs() {
        // After the insert below, the items are t1, null, t2, null.
        TempletInfo tabbed = templet(9, "t1", "t2", null);
        tabbed.items.add(1, null);
        TempletInfo[] bare = {templet(9), templet(37), templet(38)};
        for (TempletInfo templet : bare) {
            // Null item lists, as opposed to empty ones.
            templet.items = null;
        }
        adapter.setTemplets(Arrays.asList(tabbed, bare[0], bare[1], bare[2]));
        RecyclerView.ViewHolder tab = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a holder for every position by hand, with no layout pass; any bind
            // that cannot take null items or null lists throws here.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (tab == null && holder.itemView instanceof TabItemView) {
                tab = holder;
            }
        }
        // Clicks the first tab view found in position order.
        tab.itemView.performClick();
        assertTrue(tabbed.items.get(0).isTabSelected);
        assertFalse(tabbed.items.get(2).isTabSelected || tabbed.items.get(3).isTabSelected);
    }
}
