/*
 * Hosts the free-reading page in a cached web layout, with layout and title bar picked from the
 * current theme. initData attaches the JS bridge to the web view and loads the URL that
 * FreePresenter gives. If there was no network at that time, onResume loads the URL again once the
 * network is available. An event-bus message with a matching type and request code, or a fragment
 * refresh, reloads the page. Search buttons in all three title styles open the search screen and
 * share a one-second click guard.
 */
package com.tormedex.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tormedex.activity.search.SearchActivity;
import com.tormedex.event.EventBusUtils;
import com.tormedex.event.EventMessage;
import com.tormedex.lib.utils.ALog;
import com.tormedex.net.WebManager;
import com.tormedex.sonic.DzCacheLayout;
import com.tormedex.sonic.WebLoadHelper;
import com.tormedex.utils.NetworkUtils;
import com.tormedex.utils.ThemeUtils;
import com.tormedex.view.DianZhongCommonTitle;
import com.tormedex.view.DianZhongCommonTitleStyle2;
import com.tormedex.view.DianZhongCommonTitleStyle3;
import com.ishugui.R;

import statistics.StatConstants;

import app.reader.presenter.FreePresenter;

/**
 * 免费阅读
 */
public class MainFreeFragment extends AbsFragment {
    private DzCacheLayout webLayout;

    private String url;

    /**
     * Set when initData runs without network; onResume clears it after the one reload it triggers.
     */
    private boolean needReload;

    private FreePresenter urlLoader;

    private DianZhongCommonTitle commonTitle;

    private DianZhongCommonTitleStyle2 commonTitleStyle2;

    private DianZhongCommonTitleStyle3 commonTitleStyle3;

    /**
     * Shared by all three title listeners, so a click on any of them blocks the others for one
     * second.
     */
    private long lastClickTime = 0;

    @Override
    public String getTagName() {
        return "MainFreeFragment";
    }

    @Override
    public View getTitleView() {
        // Picks the title bar that matches the layout inflate chose for the same theme string;
        // unknown themes fall back to the default title.
        View showTitleView;
        switch (ThemeUtils.getTheme()) {
            case "style2":
                showTitleView = commonTitleStyle2;
                break;
            case "style3":
                showTitleView = commonTitleStyle3;
                break;
            case "style1":
            default:
                showTitleView = commonTitle;
                break;
        }
        return showTitleView;
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate;

        // Only "style2" and "style3" have their own layouts; any other theme value gets the
        // default layout.
        switch (ThemeUtils.getTheme()) {
            case "style2":
                inflate = inflater.inflate(R.layout.fragment_main_free_style2, container, false);
                break;
            case "style3":
                inflate = inflater.inflate(R.layout.fragment_main_free_style3, container, false);
                break;
            case "style1":
            default:
                inflate = inflater.inflate(R.layout.fragment_main_free, container, false);
                break;
        }
        return inflate;
    }


    @Override
    protected void initView(View convertView) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the web
        // layout exists.
        EventBusUtils.register(this);
        webLayout = (DzCacheLayout) convertView.findViewById(R.id.dzCacheLayout);
        commonTitle = (DianZhongCommonTitle) convertView.findViewById(R.id.commontitle);
        commonTitleStyle2 = (DianZhongCommonTitleStyle2) convertView.findViewById(R.id.commontitlestyle2);
        commonTitleStyle3 = (DianZhongCommonTitleStyle3) convertView.findViewById(R.id.commontitlestyle3);
    }

    @Override
    protected void initData(View convertView) {
        // The JS bridge is attached to the web view before the first URL is loaded into it.
        new WebManager(mActivity, webLayout.getWebView(), "from_main_store").initJsBridge();
        urlLoader = new FreePresenter(getActivity());
        url = urlLoader.getUrl("MainFreeFragment");
        webLayout.loadUrl(url);
        // The URL is still loaded while offline; the flag only schedules a second attempt in
        // onResume.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            needReload = true;
        }
    }

    @Override
    protected void setListener(View convertView) {
        // findViewById returns null for ids missing from the inflated layout, so only the title
        // present in the current theme gets a listener.
        if (commonTitle != null) {
            commonTitle.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks closer than one second apart are dropped; for example, clicks at 5000
                    // and 5600 ms open search once, because 600 is not more than 1000.
                    long tempTime = System.currentTimeMillis();
                    if (tempTime - lastClickTime > 1000) {
                        lastClickTime = tempTime;
                        SearchActivity.launch(getActivity());
                    }
                }
            });
        }
        if (commonTitleStyle2 != null) {
            commonTitleStyle2.setOper1Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long tempTime = System.currentTimeMillis();
                    if (tempTime - lastClickTime > 1000) {
                        lastClickTime = tempTime;
                        SearchActivity.launch(getActivity());
                    }
                }
            });
        }

        if (commonTitleStyle3 != null) {
            commonTitleStyle3.setOper1Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long tempTime = System.currentTimeMillis();
                    if (tempTime - lastClickTime > 1000) {
                        lastClickTime = tempTime;
                        SearchActivity.launch(getActivity());
                    }
                }
            });
        }

        webLayout.setOnWebLoadListener(new DzCacheLayout.WebLoadListener() {
            @Override
            public void onPageLoaded(WebView webView, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URL handling is passed to WebLoadHelper with this page's statistics constant;
                // the returned boolean tells the web view whether the URL was taken over.
                return WebLoadHelper.handleUrl(getActivity(), true, view, url, StatConstants.PAGE_MAIN_FREE);
            }
        });
    }

    @Override
    public void onResume() {
        ALog.print("MainFreeFragment onResume");
        // Reloads only once the network is back, then clears the flag so later resumes keep the
        // current page.
        if (needReload && NetworkUtils.isNetworkAvailable(getActivity())) {
            url = urlLoader.getUrl("MainFreeFragment");
            webLayout.loadUrl(url);
            needReload = false;
        }
        super.onResume();
        setStatusBarColor();
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        String event = eventMessage.getType();
        int requestCode = eventMessage.getRequestCode();
        // Both the event type and request code 30125 must match before the page refreshes.
        if ("type_turndzrecharge".equals(event) && requestCode == 30125) {
            onRefreshFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in initView; the web layout is then
        // released with the view.
        EventBusUtils.unregister(this);
        if (webLayout != null) {
            webLayout.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefreshFragment() {
        super.onRefreshFragment();
        // Reloads whatever page the web view currently shows, not necessarily the initial URL.
        webLayout.reload();
    }

}
