/*
 * Hosts three bottom tabs (free, rank and type) that switch among three fragments in one
 * container. A tab click maps the clicked view to its index and calls selectTab. selectTab hides
 * the current fragment and shows or adds the chosen one in a single transaction, then marks only
 * the chosen tab as selected. onCreate selects the first tab.
 */
package com.tormedex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ishugui.R;
import com.iss.app.BaseActivity;
import com.tormedex.fragment.main.MainFreeFragment;
import com.tormedex.fragment.main.MainRankFragment;
import com.tormedex.fragment.main.MainTypeFragment;

/**
 * 首页：底部三个标签（免费、排行、分类），点哪个显示哪个页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView[] tabs;

    /**
     * The fragment order matches the tabs array built in onCreate, so one index picks both a tab
     * and its page.
     */
    private Fragment[] fragments = {new MainFreeFragment(), new MainRankFragment(), new MainTypeFragment()};

    /**
     * -1 means no page is shown yet, so the first selectTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_free), (TextView) findViewById(R.id.tab_rank),
                (TextView) findViewById(R.id.tab_type)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    /**
     * 页面第一次选中时才添加，之后只在显示和隐藏之间切换
     */
    private void selectTab(int index) {
        // Reselecting the current tab does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Each fragment is added only once, so it keeps its state while tabs are switched.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }
}
