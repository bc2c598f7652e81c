/*
 * Shows one top-level rank category as a vertical list of its second-level entries beside a book
 * list that loads more pages as it is scrolled. initData reads the "top", "second" and "utime"
 * arguments, fills the entry list, then asks the presenter for the first page of the chosen entry.
 * The presenter answers through the view callbacks (showLoading, appendBooks, onRankInfo,
 * stopLoadMore, showNoNet, showEmpty, showContent). Those callbacks switch between the loading
 * layout, the book list and the default view. topId and secondId are shared by every request,
 * retry, load-more and statistics page key. On the last page an update-time tip slides in and out,
 * unless the hosting RankTopActivity already reports it as shown.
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
import adapter.RankTopStyle6Adapter;

import com.tormedex.activity.RankTopActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.RankTopResBeanInfo;
import com.tormedex.AppContextHolder;
import com.tormedex.fragment.main.AbsFragment;
import com.tormedex.utils.NetworkUtils;
import com.tormedex.utils.ThemeUtils;
import com.tormedex.utils.ActivityJumpUtils;
import com.tormedex.utils.DensityUtils;
import com.tormedex.view.DianzhongDefaultView;
import com.tormedex.view.PullLoadMoreRecyclerViewLinearLayout;
import com.ishugui.R;

import statistics.StatisticsManager;

import ui.RankTopDetailView;

import app.reader.presenter.RankTopDetailPresenter;
import app.reader.presenter.RankTopDetailPresenterImpl;

import java.util.HashMap;
import java.util.List;

/**
 * 第6版首页排行的内容
 */
public class RankTopDetailFragmentStyle6 extends AbsFragment implements RankTopDetailView {
    private RecyclerView recyclerView;
    private PullLoadMoreRecyclerViewLinearLayout pullLoadLayout;
    private DianzhongDefaultView defaultView;
    private LinearLayout loadingLayout;
    private TextView tipsView;
    private RankTopStyle6Adapter secondAdapter;
    private BookListAdapter bookAdapter;
    private RankTopDetailPresenter presenter;
    /**
     * Shared request keys, empty until initData reads the arguments; getPageKey joins topId and
     * secondId for statistics.
     */
    private String topId = "";
    private String secondId = "";
    /**
     * Comes from the "utime" argument; shown by the slide-in tip once the last page has arrived.
     */
    private String updateTime = "";

    @Override
    public String getTagName() {
        return "RankTopDetailFragmentStyle6";
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_top_style6, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void initView(View convertView) {
        recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerViewList);
        pullLoadLayout = (PullLoadMoreRecyclerViewLinearLayout) convertView.findViewById(R.id.recyclerViewDetail);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        pullLoadLayout.initLinearLayout();
        defaultView = (DianzhongDefaultView) convertView.findViewById(R.id.defaultview_nonet);
        loadingLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_loading);
        tipsView = (TextView) convertView.findViewById(R.id.rank_tips);
    }

    @Override
    protected void initData(View convertView) {
        // setListener reads bookAdapter, so it exists before any early return below, and before
        // any results or clicks arrive.
        bookAdapter = new BookListAdapter(getActivity(), true);
        pullLoadLayout.setAdapter(bookAdapter);
        Bundle bundle = getArguments();
        // Without arguments, or without a "top" bean below, nothing is requested; with no
        // arguments presenter also stays null.
        if (bundle == null) {
            return;
        }
        presenter = new RankTopDetailPresenterImpl(this);
        RankTopResBeanInfo.RandTopBean rankTop = (RankTopResBeanInfo.RandTopBean) bundle.getSerializable("top");
        if (rankTop == null) {
            return;
        }
        String initSecond = bundle.getString("second");
        updateTime = bundle.getString("utime");
        List<RankTopResBeanInfo.RandSecondBean> randSecondBeans = rankTop.rankSecondResBeans;
        topId = rankTop.id;
        // With no "second" argument the first second-level entry is used, so the list must then
        // hold at least one item; for example, entries [a, b] give secondId = a.id.
        if (TextUtils.isEmpty(initSecond)) {
            secondId = randSecondBeans.get(0).id;
        } else {
            secondId = initSecond;
        }
        // secondId is set first, so findSecondIndex inside showSecondTabs can mark the entry that
        // this first request loads.
        showSecondTabs(randSecondBeans);
        requestData(topId, secondId, false);
    }

    /**
     * 展示二级目录数据
     *
     * @param secondBeans 二级目录数据
     */
    public void showSecondTabs(List<RankTopResBeanInfo.RandSecondBean> secondBeans) {
        // The adapter is created once and reused; later calls only replace its data and listener.
        if (secondAdapter == null) {
            secondAdapter = new RankTopStyle6Adapter(getContext());
        }
        if (secondBeans != null) {
            // Index of the entry matching secondId, or 0 if none matches, passed as the initially
            // selected row.
            int initPos = findSecondIndex(secondBeans);
            secondAdapter.setData(secondBeans, initPos);
            recyclerView.setAdapter(secondAdapter);
            secondAdapter.setListener(new RankTopStyle6Adapter.OnStyle6SelectListener() {
                @Override
                public void onSelect(RankTopResBeanInfo.RandSecondBean bean) {
                    onSecondSelected(bean);
                }
            });
        }
    }

    @Override
    public void appendBooks(List<BookSimpleBean> books, boolean isHasMore) {
        // The second argument is true when no further page exists, so the adapter can show its end
        // state.
        bookAdapter.setData(books, !isHasMore);
        // The tip is offered only after the final page; for example, isHasMore false with utime
        // set calls showUpdateTime, but an empty utime shows nothing.
        if (!isHasMore && !TextUtils.isEmpty(updateTime)) {
            showUpdateTime(updateTime);
        }
    }

    /**
     * 分类回调
     *
     * @param randSecondBean 分类项
     */
    public void onSecondSelected(RankTopResBeanInfo.RandSecondBean randSecondBean) {
        // A null selection is ignored; otherwise a fresh first-page request replaces the list for
        // the same top category.
        if (randSecondBean != null) {
            secondId = randSecondBean.id;
            requestData(topId, secondId, false);
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading only change the visibility when it actually differs.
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
        // Tells the pull layout whether a further load-more may be started.
        pullLoadLayout.setHasMore(rankTopResBeanInfo.isMoreData());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void setListener(View convertView) {
        // Retry hides the no-network view and repeats the first-page request with the current ids.
        defaultView.setOperClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultView.setVisibility(View.GONE);
                requestData(topId, secondId, false);
            }
        });

        // Pull-to-refresh is turned off, so onRefresh stays empty and only the load-more callback
        // issues requests.
        pullLoadLayout.setPullRefreshEnable(false);
        pullLoadLayout.setOnPullLoadMoreListener(new PullLoadMoreRecyclerViewLinearLayout.OnLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                requestData(topId, secondId, true);
            }
        });

        bookAdapter.setOnBookClickListener(new BookListAdapter.OnBookClickListener() {
            @Override
            public void onItemClick(View view, BookSimpleBean bookSimpleBean, int position) {
                if (bookSimpleBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    // The clicked adapter position is sent as a string; the event also carries the
                    // page key from getPI and the book id.
                    params.put("index", "" + position);
                    StatisticsManager.getInstance().onEvent("phbb", getPI(), bookSimpleBean.bookId, params, "");
                    ActivityJumpUtils.recordClick(getActivity());
                    BookDetailActivity.launch(getActivity(), bookSimpleBean.bookId);
                }
            }
        });
    }

    @Override
    public void showNoNet() {
        // getString needs an attached fragment, so a result that arrives after detach changes
        // nothing.
        if (isAdded()) {
            loadingLayout.setVisibility(View.GONE);
            pullLoadLayout.setVisibility(View.GONE);
            defaultView.setImageviewMark(R.drawable.ic_default_nonet);
            defaultView.settextViewTitle(getString(R.string.string_nonetconnect));
            defaultView.setTextviewOper(getString(R.string.string_reference));
            // The retry button shows here; showEmpty hides it, so that no retry is offered.
            defaultView.setOprateTypeState(View.VISIBLE);
            defaultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        // Shows the book list and hides both the loading layout and the default view.
        pullLoadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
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
        // The page key has the form topId_secondId; for example, topId "3" and secondId "7" give
        // "3_7".
        return !TextUtils.isEmpty(getPageKey()) ? getPageKey() : super.getPI();
    }

    public String getPageKey() {
        return topId + "_" + secondId;
    }

    @Override
    public void stopLoadMore() {
        // Ends the load-more spinner; it also runs when a load-more is refused for lack of
        // network.
        pullLoadLayout.setLoadMoreCompleted();
    }

    /**
     * 获取数据
     *
     * @param topId   一级目录ID
     * @param secondId 二级目录ID
     * @param isLoadMore 是否为加载更多
     */
    private void requestData(String topId, String secondId, boolean isLoadMore) {
        // A load-more without network keeps the current list, shows a message and ends the
        // spinner. A first-page request instead hides the list and the default view behind the
        // loading layout, or shows the no-network view.
        if (isLoadMore) {
            if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                presenter.loadData(topId, secondId, true);
            } else {
                showMessage(R.string.net_work_notuse);
                stopLoadMore();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                pullLoadLayout.setVisibility(View.GONE);
                defaultView.setVisibility(View.GONE);
                presenter.loadData(topId, secondId, false);
            } else {
                showNoNet();
            }
        }
    }

    /**
     * 找到当前选中的二级目录的index，用作展示时的默认选中项
     *
     * @param secondBeans secondBeans
     * @return int
     */
    private int findSecondIndex(List<RankTopResBeanInfo.RandSecondBean> secondBeans) {
        // Linear scan that returns the first match by id, comparing with TextUtils.equals; for
        // example, ids [x, y, z] with secondId y give 1.
        for (int i = 0; i < secondBeans.size(); i++) {
            if (TextUtils.equals(secondBeans.get(i).id, secondId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 展示更新时间的tips
     *
     * @param updateTime 更新时间
     */
    private void showUpdateTime(String updateTime) {
        // The style5 theme never shows the update-time tip.
        if (TextUtils.equals("style5", ThemeUtils.getTheme())) {
            return;
        }
        // The shown-once flag lives in RankTopActivity, so no other host can show the tip.
        if (getActivity() == null || !(getActivity() instanceof RankTopActivity)) {
            return;
        }
        // Once any page in the activity has shown the tip, every later call returns here.
        if (((RankTopActivity) getActivity()).getTipsStatus()) {
            return;
        }
        // Only the page the user is looking at shows the tip, and it sets the activity flag before
        // animating, so sibling pages skip it.
        if (getUserVisibleHint()) {
            ((RankTopActivity) getActivity()).setTipsStatus();
            tipsView.setText("更新时间：" + updateTime);
            slideInTips();
        }
    }

    private void slideInTips() {
        // The tip starts 27dp above its place, converted to pixels for the current density, and
        // drops down over 300 ms; when it ends, slide-out starts.
        int scroll = DensityUtils.dip2px(getActivity(), 27);
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipsView, "translationY", -scroll, 0).setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // It becomes visible only when the movement starts, so it never appears at its
                // resting place first.
                tipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slideOutTips();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    private void slideOutTips() {
        int scroll = DensityUtils.dip2px(getActivity(), 27);
        // After a 1000 ms delay the tip rises 27dp over 400 ms and is then hidden, so it stays on
        // screen for about 1.7 s in all.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipsView, "translationY", 0, -scroll).setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipsView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.setStartDelay(1000);
        animator.start();
    }

}
