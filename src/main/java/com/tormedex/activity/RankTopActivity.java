/*
 * Shows first-level ranks as ViewPager pages under a tab strip, one RankTopDetailFragment per
 * rank. onCreate wires the views, creates a RankPresenterImpl with this activity as its view, and
 * starts the first load. The presenter then calls back showLoadProgress, setFirstLoadRankTopInfo
 * or setLoadFail. A failure shows the no-network view, whose button hides it and reloads as a
 * retry. getTipsStatus and setTipsStatus expose a flag that is set once for the update-time tip.
 */
package com.tormedex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tormedex.bean.RankTopResBeanInfo;
import com.tormedex.fragment.RankTopDetailFragment;
import com.tormedex.view.DianzhongDefaultView;

import app.reader.presenter.RankPresenter;
import app.reader.presenter.RankPresenterImpl;
import ui.RankTopView;

/**
 * 排行榜页：每个一级榜单一页（RankTopDetailFragment）；更新时间提示每个页面只显示一次
 */
public class RankTopActivity extends BaseActivity implements RankTopView {

    private ViewPager viewPager;

    private SmartTabLayout tabLayout;

    private DianzhongDefaultView noNetView;

    private View progressLayout;

    private RankPresenter presenter;

    /**
     * Starts false and only ever becomes true, when setTipsStatus is called.
     */
    private boolean tipsShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_top);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        noNetView = (DianzhongDefaultView) findViewById(R.id.defaultview_nonet);
        progressLayout = findViewById(R.id.relative_progressBar);
        presenter = new RankPresenterImpl(this);
        noNetView.setOperClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetView.setVisibility(View.GONE);
                // true marks this load as a retry, so the presenter passes false to setLoadFail.
                presenter.loadRankData(true, "", "");
            }
        });
        presenter.loadRankData(false, "", "");
    }

    public boolean getTipsStatus() {
        return tipsShown;
    }

    public void setTipsStatus() {
        tipsShown = true;
    }

    @Override
    public void showLoadProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void setLoadFail(Boolean isFirstLoadPage) {
        // Progress is hidden before the failure view is shown, so the two are never visible
        // together.
        dismissProgress();
        noNetView.setVisibility(View.VISIBLE);
        noNetView.setOprateTypeState(View.VISIBLE);
        noNetView.setImageviewMark(R.drawable.ic_default_nonet);
        noNetView.settextViewTitle(getString(R.string.string_nonetconnect));
        noNetView.setTextviewOper(getString(R.string.string_reference));
    }

    @Override
    public void setFirstLoadRankTopInfo(RankTopResBeanInfo rankTopResBeanInfo) {
        noNetView.setVisibility(View.GONE);
        // With no tops the failure view stays hidden and the pager keeps any adapter it already
        // had.
        if (!rankTopResBeanInfo.isContainsTops()) {
            return;
        }
        FragmentPagerItems pages = FragmentPagerItems.with(this).create();
        for (RankTopResBeanInfo.RandTopBean top : rankTopResBeanInfo.rankTopResBean) {
            // Null entries and entries without a name are skipped, since the name becomes the tab
            // title.
            if (top != null && !TextUtils.isEmpty(top.name)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("top", top);
                // Every page gets the same update time from the response.
                bundle.putString("utime", rankTopResBeanInfo.utime);
                pages.add(FragmentPagerItem.of(top.name, RankTopDetailFragment.class, bundle));
            }
        }
        // Each successful load sets a new adapter, replacing all pages.
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        tabLayout.setViewPager(viewPager);
    }
}
