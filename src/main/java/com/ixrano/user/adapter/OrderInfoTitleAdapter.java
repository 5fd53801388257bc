/*
 * Feeds a two-page pager: page 0 is an OrderProgressFragment and page 1 an OrderInfoNewFragment.
 * Each fragment gets the orderId under the "orderId" argument key. Every fragment created in
 * getItem is also stored in fragmentMap under its position, and in the field for its kind, so
 * callers can reach the live pages.
 */
package com.ixrano.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixrano.user.fragment.OrderInfoNewFragment;
import com.ixrano.user.fragment.OrderProgressFragment;

import java.util.HashMap;
import java.util.Map;

public class OrderInfoTitleAdapter extends FragmentPagerAdapter {
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * The array's length alone sets the page count; getPageTitle writes the titles out again
     * separately.
     */
    String[] strings = {
            "订单进度",
            "订单详情"
    };
    String orderId;
    OrderProgressFragment orderProgressFragment;
    OrderInfoNewFragment orderInfoFragment;

    public OrderInfoTitleAdapter(FragmentManager fm, String orderId) {
        super(fm);
        this.orderId = orderId;
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    public Map<Integer, Fragment> getFragmentMap() {
        return fragmentMap;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // getCount keeps the requested positions to 0 and 1, so one of these branches is taken.
        if (position == 0) {
             fragment = new OrderProgressFragment();
            orderProgressFragment = (OrderProgressFragment) fragment;
        }else if (position == 1) {
             fragment = new OrderInfoNewFragment();
            orderInfoFragment=(OrderInfoNewFragment)fragment;
        }
        Bundle bundle=new Bundle();
        bundle.putString("orderId",orderId);
        fragment.setArguments(bundle);
        // Replaces any earlier entry for the same position, so the map holds the most recently
        // created fragment for each page.
        fragmentMap.put(position, fragment);
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "订单进度";
        else if (position == 1)
            return "订单详情";
        else
            return "订单详情";
    }

}
