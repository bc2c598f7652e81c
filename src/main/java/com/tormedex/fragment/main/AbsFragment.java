package com.tormedex.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ishugui.R;
import com.iss.view.common.ToastUtils;
import com.tormedex.event.EventMessage;

import statistics.StatisticsManager;

/**
 * Base of the app's fragments: the view is made by inflate, then set up by initView, initData and
 * setListener in that order.
 */
public abstract class AbsFragment extends Fragment {

    protected FragmentActivity mActivity;

    /**
     * Set here and not cleared on detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * initView must find the views before initData fills them and setListener wires them;
     * reordering these calls breaks subclasses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate(inflater, container, savedInstanceState);
        initView(view);
        initData(view);
        setListener(view);
        return view;
    }

    /**
     * A page view is logged on every resume unless a subclass returns false from needUmengPv.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needUmengPv()) {
            StatisticsManager.getInstance().logPageView(getActivity(), null, null);
        }
    }

    protected abstract View inflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void initData(View view);

    protected abstract void setListener(View view);

    public String getTagName() {
        return getClass().getSimpleName();
    }

    /**
     * The fragment's title bar, if it has one.
     */
    public View getTitleView() {
        return null;
    }

    /**
     * The page id for statistics.
     */
    public String getPI() {
        return getTagName();
    }

    /**
     * Whether resuming this page logs a page view.
     */
    public boolean needUmengPv() {
        return true;
    }

    public void showMessage(int resId) {
        ToastUtils.show(getString(resId));
    }

    /**
     * When detached, the runnable is dropped, not queued.
     */
    public void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Does nothing when detached.
     */
    public void setStatusBarColor() {
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.framework_status_bar));
        }
    }

    /**
     * App events, for a subclass that registers with EventBusUtils.
     */
    public void onEventMainThread(EventMessage eventMessage) {
    }

    /**
     * Reloads the page's content.
     */
    public void onRefreshFragment() {
    }
}
