/*
 * Hosts the order list tabs: a ViewPager fed by OrderListTitleAdapter and linked to a TabLayout,
 * plus a search button that opens SearchListActivity with no extra value. Whenever a page is
 * selected, the fragment the adapter keeps for that position has go(position) called on it.
 */
package com.ixrano.user.activities.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.OrderListTitleAdapter;

public class MyOrderActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    TextView search;

    @Override
    protected int getLayout() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initUI() {
        titleAdapter("我的订单", true);
        viewPager = (ViewPager) findViewById(R.id.viewpager_order);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_order);
        final OrderListTitleAdapter adapter = new OrderListTitleAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        search = (TextView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithString(SearchListActivity.class, null);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, whether from a swipe or a tab tap, because
                // setupWithViewPager ties the tabs to the pager.
                adapter.getFragmentMap().get(position).go(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


}
