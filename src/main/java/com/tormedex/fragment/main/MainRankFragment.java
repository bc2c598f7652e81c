/*
 * Shows the rank home: a search bar, an avatar and a tab strip with one pager page per top-level
 * rank category. initData asks RankPresenterImpl for the category list, or shows the no-network
 * view with a retry button when offline. setFirstLoadRankTopInfo turns the result into pages
 * through buildPagerItems. Each page is a RankTopDetailFragmentStyle6 that receives its category
 * bean and the update time. The avatar is loaded on resume once the user is logged in. A
 * logged-out user can tap it to open the login screen, with a one-second click guard.
 */
package com.tormedex.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tormedex.activity.LoginActivity;
import com.tormedex.activity.search.SearchActivity;
import com.tormedex.bean.RankTopResBeanInfo;
import com.tormedex.fragment.RankTopDetailFragmentStyle6;
import com.tormedex.utils.NetworkUtils;
import com.tormedex.utils.CoinUnitProvider;
import com.tormedex.utils.AvatarLoader;
import com.tormedex.utils.ActionRecorder;
import com.tormedex.view.DianzhongDefaultView;
import com.tormedex.view.SelectableRoundedImageView;
import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ui.RankTopView;

import app.reader.presenter.RankPresenter;
import app.reader.presenter.RankPresenterImpl;

import java.util.List;

/**
 * 排行首页
 */
public class MainRankFragment extends AbsFragment implements RankTopView {

    private ViewPager viewPager;

    private SmartTabLayout tabLayout;

    private RelativeLayout titleLayout;

    private DianzhongDefaultView noNetView;

    private RelativeLayout editLayout;

    private RelativeLayout progressLayout;

    private RankPresenter presenter;
    private SelectableRoundedImageView avatarView;

    /**
     * Set after the first successful load, so later resumes do not fetch the avatar again for this
     * fragment instance.
     */
    private boolean avatarLoaded;

    private long lastClickTime = 0;

    @Override
    public View getTitleView() {
        return titleLayout;
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_rank_top_style6, container, false);
    }

    @Override
    protected void initView(View convertView) {
        titleLayout = (RelativeLayout) convertView.findViewById(R.id.relative_title);
        editLayout = (RelativeLayout) convertView.findViewById(R.id.relative_edit);
        noNetView = (DianzhongDefaultView) convertView.findViewById(R.id.defaultview_nonet);
        progressLayout = (RelativeLayout) convertView.findViewById(R.id.relative_progressBar);
        tabLayout = (SmartTabLayout) convertView.findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) convertView.findViewById(R.id.viewpager);
        // Binds the tab strip to the pager early; setupTabs binds it again after installing the
        // adapter so the tabs match the new pages.
        tabLayout.setViewPager(viewPager);
        avatarView = (SelectableRoundedImageView) convertView.findViewById(R.id.imageview_icon);
    }

    @Override
    protected void initData(View convertView) {
        presenter = new RankPresenterImpl(this);
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            // The first load passes false with two empty strings; the retry button passes true
            // instead.
            presenter.loadRankData(false, "", "");
        } else {
            // Offline at start, the no-network view is shown with true stored as its tag.
            setLoadFail(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAvatar();
    }

    @Override
    protected void setListener(View convertView) {
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launch(mActivity);
            }
        });
        noNetView.setOperClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetView.setVisibility(View.GONE);
                // Retry hides the no-network view and reloads the category list.
                presenter.loadRankData(true, "", "");
            }
        });

        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only logged-out users react to the tap; for a logged-in user it does
                    // nothing.
                    if (!CoinUnitProvider.getInstance(getContext()).isLogin()) {
                        long tempTime = System.currentTimeMillis();
                        if (tempTime - lastClickTime > 1000) {
                            lastClickTime = tempTime;
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            getContext().startActivity(intent);
                            BaseActivity.showActivity(getContext());
                            ActionRecorder.getInstance().record(14);
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getTagName() {
        return "MainRankTopFragmentStyle6";
    }

    @Override
    public void setLoadFail(Boolean isFirstLoadPage) {
        dismissProgress();
        // The first-load flag is kept on the view as its tag.
        noNetView.setTag(isFirstLoadPage);
        noNetView.setVisibility(View.VISIBLE);
        noNetView.setOprateTypeState(View.VISIBLE);
        noNetView.setImageviewMark(R.drawable.ic_default_nonet);
        noNetView.settextViewTitle(getString(R.string.string_nonetconnect));
    }

    @Override
    public void setFirstLoadRankTopInfo(RankTopResBeanInfo rankTopResBeanInfo) {
        // Hides the no-network view before building the tabs from the loaded categories.
        noNetView.setVisibility(View.GONE);
        setupTabs(rankTopResBeanInfo);
    }

    /**
     * set TabLayout
     *
     * @param rankTopResBeanInfo RankTopResBeanInfo
     */
    public void setupTabs(RankTopResBeanInfo rankTopResBeanInfo) {
        final FragmentPagerItems pages = buildPagerItems(rankTopResBeanInfo);
        // With no categories in the result, the pager and its current tabs stay as they are.
        if (pages == null) {
            return;
        }
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter adapter;
        // Every call builds a new adapter on the activity's support fragment manager and replaces
        // the previous one.
        adapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(mActivity.getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Selecting the page is posted so it runs after the new adapter has been laid out. There
        // is no preset position, so the pager stays on page 0.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0, false);
            }
        });
    }


    @Override
    public void showLoadProgress() {
        // The progress layout is only switched when its visibility actually differs.
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgress() {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    private FragmentPagerItems buildPagerItems(RankTopResBeanInfo rankTopResBeanInfo) {
        FragmentPagerItems pages = null;
        // Returns null when the info holds no tops. Null entries and entries with an empty name
        // are skipped; for example, tops [A, null, unnamed, B] give two pages, A and B.
        if (rankTopResBeanInfo.isContainsTops()) {
            List<RankTopResBeanInfo.RandTopBean> rankTopResBeans = rankTopResBeanInfo.rankTopResBean;
            String updateTime = rankTopResBeanInfo.utime;
            pages = FragmentPagerItems.with(getContext()).create();
            for (int i = 0; i < rankTopResBeans.size(); i++) {
                RankTopResBeanInfo.RandTopBean randTopBean = rankTopResBeans.get(i);
                if (randTopBean != null && !TextUtils.isEmpty(randTopBean.name)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("top", randTopBean);
                    // The update time is stored as a Serializable, and the detail fragment reads
                    // it back with getString. No "second" key is added, so each page starts on its
                    // first second-level entry.
                    bundle.putSerializable("utime", updateTime);
                    pages.add(FragmentPagerItem.of(randTopBean.name,
                            RankTopDetailFragmentStyle6.class,
                            bundle));

                }
            }
        }
        return pages;
    }

    public void loadAvatar() {
        if (avatarView != null && !avatarLoaded) {
            // Stays unloaded while logged out, so a later resume after login still loads the
            // avatar.
            if (CoinUnitProvider.getInstance(getContext()).isLogin()) {
                AvatarLoader.load((Activity) getContext(), avatarView);
                avatarLoaded = true;
            }
        }
    }
}
