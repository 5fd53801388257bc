/*
 * Feeds a four-tab order pager titled from strings. Each page is an OrderListFragment built for
 * its position and given that position again through setPosition. Every fragment created by
 * getItem is stored in fragmentMap by position, replacing any earlier one, so callers can reach
 * each tab's list.
 */
package com.ixrano.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixrano.user.fragment.OrderListFragment;

import java.util.HashMap;
import java.util.Map;

public class OrderListTitleAdapter extends FragmentPagerAdapter {
    private Map<Integer, OrderListFragment> fragmentMap = new HashMap<>();
    String[] strings = {
            "全部",
            "待支付",
            "进行中",
            "已完成"
    };

    public OrderListTitleAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    public Map<Integer, OrderListFragment> getFragmentMap() {
        return fragmentMap;
    }

    @Override
    public Fragment getItem(int position) {
        OrderListFragment fragment = null;
        // getCount limits positions to 0..3, so for the pages the pager requests this check always
        // holds.
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4) {
            fragment = OrderListFragment.newInstance(position);
        }
        fragment.setPosition(position);
        fragmentMap.put(position, fragment);
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return strings[position];
    }

}
