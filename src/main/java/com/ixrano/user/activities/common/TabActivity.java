/*
 * Sets up a bottom-tab screen with FragmentTabHost. It has three tabs tagged index, order and me,
 * each with its own inflated indicator layout, though all three show HomeFragment. Tab dividers
 * are hidden.
 */
package com.ixrano.user.activities.common;

import android.support.v4.app.FragmentTabHost;
import android.widget.LinearLayout;

import com.ixrano.user.R;
import com.ixrano.user.fragment.HomeFragment;

public class TabActivity extends BaseActivity {
    private FragmentTabHost mTabHost = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_tab;
    }

    @Override
    protected void initUI() {
        // 找到TabHost
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab, because it ties the host to this activity's fragment
        // manager and to realtabcontent as the container the tab fragments go into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        //添加TAB项
        mTabHost.addTab(mTabHost.newTabSpec("index")
                .setIndicator(getLayoutInflater().inflate(R.layout.tab_img_index,null)), HomeFragment.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("order")
                        .setIndicator(getLayoutInflater().inflate(R.layout.tab_img_order,null)), HomeFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("me")
                        .setIndicator(getLayoutInflater().inflate(R.layout.tab_img_me,null)), HomeFragment.class, null);
        //不显示分隔线
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

    }
}
