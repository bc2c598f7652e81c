/*
 * Checks when PullLoadMoreRecyclerViewLinearLayout asks for more items. It uses a plain adapter of
 * 10 px rows whose count grows by three per step, laid out in a 480 by 800 box. initLinearLayout
 * runs before the listener and the adapter are set. Showing the end of the list calls onLoadMore
 * once. It is not called again until setLoadMoreCompleted, and not at all after setHasMore(false).
 */
package com.tormedex.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PullLoadMoreRecyclerViewLinearLayoutTest {

    /**
     * count is the adapter's item count, starting at three rows; loads counts onLoadMore calls.
     */
    private int count = 3;
    private int loads;

    @Test
    public void loadsMoreOnceAtTheEndUntilCompletedWhileMoreIsExpected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullLoadMoreRecyclerViewLinearLayout layout = new PullLoadMoreRecyclerViewLinearLayout(activity);
        layout.initLinearLayout();
        layout.setOnPullLoadMoreListener(new PullLoadMoreRecyclerViewLinearLayout.OnLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are 100 by 10 px, so even twelve rows (120 px) fit the 800 px height and
                // the last row is in view after every layout.
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
        layout.setAdapter(adapter);
        layOut(layout);
        assertEquals(1, loads);
        // The end shows again before the page arrived: no second request.
        addItems(layout, adapter);
        assertEquals(1, loads);
        // Completing the load re-arms the trigger, so the next growth brings the second load.
        layout.setLoadMoreCompleted();
        addItems(layout, adapter);
        assertEquals(2, loads);
        layout.setLoadMoreCompleted();
        // After completing with setHasMore(false), growing the list again adds no load.
        layout.setHasMore(false);
        addItems(layout, adapter);
        assertEquals(2, loads);
    }

    /**
     * Grows the adapter by three rows and lays the layout out again.
     */
    private void addItems(PullLoadMoreRecyclerViewLinearLayout layout, RecyclerView.Adapter adapter) {
        count += 3;
        adapter.notifyDataSetChanged();
        layOut(layout);
    }

    /**
     * Measures and lays out at an exact 480 by 800 px, which makes the views bind rows without
     * being attached to a window.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
