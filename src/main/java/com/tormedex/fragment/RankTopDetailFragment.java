/*
 * Shows one ranking: a left list of second-level tabs and a paged list of books for the selected
 * tab. initData reads the "top" bean, the optional "second" tab id and the "utime" update time
 * from the arguments. It then picks the starting tab, fills the tab list and requests the first
 * page through RankTopDetailPresenterImpl. The presenter answers through the RankTopDetailView
 * callbacks: appendBooks, onRankInfo, the show/hide state methods and stopLoadMore. topId and
 * secondId are shared by the tab clicks, the retry button and load-more, so every request targets
 * the current tab. The presenter is released in onDestroy.
 */
package com.tormedex.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.BookListAdapter;
import adapter.RankTopLeftAdapter;

import com.tormedex.AppContextHolder;
import com.tormedex.activity.RankTopActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.RankTopResBeanInfo;
import com.tormedex.bean.RankTopResBeanInfo.RandSecondBean;
import com.tormedex.bean.RankTopResBeanInfo.RandTopBean;
import com.tormedex.fragment.main.AbsFragment;
import com.tormedex.utils.ActivityJumpUtils;
import com.tormedex.utils.DensityUtils;
import com.tormedex.utils.NetworkUtils;
import com.tormedex.utils.ThemeUtils;
import com.tormedex.view.DianzhongDefaultView;
import com.tormedex.view.PullLoadMoreRecyclerViewLinearLayout;
import com.ishugui.R;

import statistics.StatisticsManager;

import ui.RankTopDetailView;

import app.reader.presenter.RankTopDetailPresenter;
import app.reader.presenter.RankTopDetailPresenterImpl;

import java.util.HashMap;
import java.util.List;

public class RankTopDetailFragment extends AbsFragment implements RankTopDetailView {

    private RecyclerView recyclerView;
    private PullLoadMoreRecyclerViewLinearLayout pullLoadLayout;

    private RankTopLeftAdapter secondTabAdapter;
    private BookListAdapter bookListAdapter;
    private LinearLayout loadingLayout;
    private DianzhongDefaultView defaultView;
    private RankTopDetailPresenter rankPresenter;
    /**
     * topId and secondId start empty and are overwritten from the arguments or from tab clicks.
     * updateTime is the text shown in the one-time update tip.
     */
    private String topId = "";
    private String secondId = "";
    private String updateTime = "";
    private TextView tipsView;

    @Override
    public String getTagName() {
        return "RankTopDetailFragment";
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_top, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rankPresenter != null) {
            // Only a fragment created with arguments has a presenter, hence the null check before
            // release.
            rankPresenter.release();
        }
    }

    @Override
    protected void initView(View _view) {
        recyclerView = (RecyclerView) _view.findViewById(R.id.recyclerViewList);
        pullLoadLayout = (PullLoadMoreRecyclerViewLinearLayout) _view.findViewById(R.id.recyclerViewDetail);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // vertical orientation
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        pullLoadLayout.initLinearLayout();
        defaultView = (DianzhongDefaultView) _view.findViewById(R.id.defaultview_nonet);
        loadingLayout = (LinearLayout) _view.findViewById(R.id.linearlayout_loading);
        tipsView = (TextView) _view.findViewById(R.id.rank_tips);
    }


    @Override
    protected void initData(View _view) {
        // setListener reads bookListAdapter, so it exists even without arguments or a top.
        bookListAdapter = new BookListAdapter(getActivity(), true);
        // The adapter is attached before any argument check so the list exists even when nothing
        // is loaded.
        pullLoadLayout.setAdapter(bookListAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, the presenter stays null.
            rankPresenter = new RankTopDetailPresenterImpl(this);
            RandTopBean topBean = (RandTopBean) bundle.getSerializable("top");
            if (topBean != null) {
                String tmpSecondId = bundle.getString("second");
                updateTime = bundle.getString("utime");
                List<RandSecondBean> tabs = topBean.rankSecondResBeans;

                topId = topBean.id;
                if (TextUtils.isEmpty(tmpSecondId)) {
                    // With no "second" argument, the first tab of the top bean is selected.
                    secondId = tabs.get(0).id;
                } else {
                    secondId = tmpSecondId;
                }
                // Tabs are set before the load so the selected tab is highlighted while the first
                // page is fetched.
                setSecondTabs(tabs);
                loadRankBooks(topId, secondId, false);
            }
        }
    }

    /**
     * The adapter is created once and reused on later calls. Null tabs leave the list unchanged.
     * The highlighted index comes from findSecondIndex, and the listener is set again on every
     * call so taps always route to onSecondTabClick.
     */
    public void setSecondTabs(List<RandSecondBean> tabs) {
        if (secondTabAdapter == null) {
            secondTabAdapter = new RankTopLeftAdapter(getContext());
        }
        if (tabs != null) {
            int index = findSecondIndex(tabs);
            secondTabAdapter.setData(tabs, index);
            recyclerView.setAdapter(secondTabAdapter);
            secondTabAdapter.setListener(new RankTopLeftAdapter.OnRankSelectListener() {
                @Override
                public void onSelect(RandSecondBean randSecondBean) {
                    onSecondTabClick(randSecondBean);
                }
            });
        }
    }

    @Override
    public void appendBooks(List<BookSimpleBean> bookList, boolean hasMore) {
        // The adapter is told whether the list has reached its end (not hasMore). The update tip
        // is tried only on the last page and only when an update time was passed.
        bookListAdapter.setData(bookList, !hasMore);
        if (!hasMore && !TextUtils.isEmpty(updateTime)) {
            //排行榜小窗口动画，更新时间文案显示
            showUpdateTips(updateTime);
        }
    }


    /**
     * A tab tap replaces secondId and reloads from the first page, not as a load-more. A null bean
     * is ignored.
     */
    public void onSecondTabClick(RandSecondBean bean) {
        if (bean != null) {
            secondId = bean.id;
            loadRankBooks(topId, secondId, false);
        }
    }

    @Override
    public void showLoading() {
        // Toggles only on a state change, so repeated calls cost nothing.
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRankInfo(RankTopResBeanInfo rankTopResBeanInfo) {
        // The response's more-data flag decides whether the pull layout keeps offering load-more.
        pullLoadLayout.setHasMore(rankTopResBeanInfo.isMoreData());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void setListener(View _view) {
        defaultView.setOperClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultView.setVisibility(View.GONE);
                loadRankBooks(topId, secondId, false);
            }
        });


        // Pull-to-refresh is switched off, which is why onRefresh is empty. Only load-more
        // requests pages, using the current topId and secondId.
        pullLoadLayout.setPullRefreshEnable(false);
        pullLoadLayout.setOnPullLoadMoreListener(new PullLoadMoreRecyclerViewLinearLayout.OnLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadRankBooks(topId, secondId, true);
            }
        });

        bookListAdapter.setOnBookClickListener(new BookListAdapter.OnBookClickListener() {
            @Override
            public void onItemClick(View view, BookSimpleBean bean, int position) {
                if (bean != null) {
                    // Logs a "phbb" event with the tapped position as "index" and the page id from
                    // getPI. It then records the click and opens the book detail.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("index", position + "");
                    StatisticsManager.getInstance().onEvent("phbb", getPI(), bean.bookId, map, "");
                    ActivityJumpUtils.recordClick(getActivity());
                    BookDetailActivity.launch(getActivity(), bean.bookId);
                }
            }
        });
    }

    @Override
    public void showNoNet() {
        // getString needs an attached fragment, so a presenter callback arriving after detach is
        // dropped.
        if (isAdded()) {
            loadingLayout.setVisibility(View.GONE);
            pullLoadLayout.setVisibility(View.GONE);
            defaultView.setImageviewMark(R.drawable.ic_default_nonet);
            defaultView.settextViewTitle(getString(R.string.string_nonetconnect));
            defaultView.setTextviewOper(getString(R.string.string_reference));
            defaultView.setOprateTypeState(View.VISIBLE);
            defaultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        pullLoadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Same attach guard as showNoNet. The empty view has no retry button, because its
        // operation state is set to GONE.
        if (isAdded()) {
            pullLoadLayout.setVisibility(View.GONE);
            defaultView.setImageviewMark(R.drawable.ic_default_empty);
            defaultView.settextViewTitle(getString(R.string.str_no_consumption_record));
            defaultView.setOprateTypeState(View.GONE);
            defaultView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPI() {
        // The page id is topId and secondId joined by an underscore: top "12" with tab "3" gives
        // "12_3".
        return !TextUtils.isEmpty(getTopAndSecondId()) ? getTopAndSecondId() : super.getPI();
    }

    public String getTopAndSecondId() {
        return topId + "_" + secondId;
    }

    @Override
    public void stopLoadMore() {
        pullLoadLayout.setLoadMoreCompleted();
    }


    /**
     * A load-more without network shows a message and ends the load-more spinner, leaving the
     * current list visible. A first-page load without network replaces the page with the
     * no-network view. With network, a first-page load shows the loading view and hides the list
     * and error view before asking the presenter.
     */
    private void loadRankBooks(String topId, String secondId, boolean isLoadMore) {
        if (isLoadMore) {
            if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                rankPresenter.loadData(topId, secondId, true);
            } else {
                showMessage(R.string.net_work_notuse);
                stopLoadMore();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                pullLoadLayout.setVisibility(View.GONE);
                defaultView.setVisibility(View.GONE);
                rankPresenter.loadData(topId, secondId, false);
            } else {
                showNoNet();
            }
        }
    }


    /**
     * Returns the position of the first tab whose id equals secondId, or 0 when none match. With
     * tab ids a, b, c: "b" gives 1 and "z" gives 0.
     */
    private int findSecondIndex(List<RandSecondBean> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(tabs.get(i).id, secondId)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * The tip is skipped under the "style5" theme, outside RankTopActivity, when the fragment is
     * not the visible page, or when the activity's tips status is already set. The status is read
     * and then set on the activity, so the flag is shared by all rank fragments in that activity
     * rather than kept per fragment.
     */
    private void showUpdateTips(String updateTips) {

        if (!TextUtils.equals("style5", ThemeUtils.getTheme())) {
            if (getActivity() != null && (getActivity() instanceof RankTopActivity)) {
                if (!((RankTopActivity) getActivity()).getTipsStatus() && getUserVisibleHint()) {
                    ((RankTopActivity) getActivity()).setTipsStatus();
                    tipsView.setText("更新时间：" + updateTips);
                    showTipsAnimation();
                }
            }
        }

    }

    private void showTipsAnimation() {
        // 27 dp is converted to pixels. The tip slides down from one tip-height above its resting
        // place to 0 over 300 ms. It becomes visible when the animation starts, and the end
        // listener chains to the hide animation.
        int height = DensityUtils.dip2px(getActivity(), 27);
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipsView,
                "translationY", -height, 0f).setDuration(300);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideTipsAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        animator.start();
    }

    /**
     * 排行榜提示消息关闭
     */
    private void hideTipsAnimation() {
        // Slides the tip back up by the same 27 dp height over 400 ms, then hides it with GONE.
        int height = DensityUtils.dip2px(getActivity(), 27);
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipsView,
                "translationY", 0f, -height).setDuration(400);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipsView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The 1000 ms start delay keeps the tip on screen for a second before it slides away.
        animator.setStartDelay(1000);
        animator.start();
    }
}
