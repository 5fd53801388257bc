/*
 * Supplies three pager tabs whose titles come from the strings array, in index order. Each page is
 * a new BalanceNewFragment told its tab index through setPosition, so one fragment class serves
 * all three tabs.
 */
package com.ixrano.user.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixrano.user.fragment.BalanceNewFragment;
import com.ixrano.user.fragment.BaseFragment;

public class BalanceNewAdapter extends FragmentPagerAdapter {
    String [] strings={"消费记录","充值记录","退款记录"};

    public BalanceNewAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public BaseFragment getItem(int i) {
        BalanceNewFragment balanceNewFragment=new BalanceNewFragment();
        balanceNewFragment.setPosition(i);
        return balanceNewFragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return strings[position];
    }
}
