/*
 * Feeds a two-page address pager: page 0 is a NearByFragment titled "nearby addresses", and every
 * other position is a CommonFragment titled "common addresses". mCount fixes the page count at 2,
 * and getItem builds a new fragment each time the pager asks for one.
 */
package com.ixrano.user.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixrano.user.fragment.BaseFragment;
import com.ixrano.user.fragment.CommonFragment;
import com.ixrano.user.fragment.NearByFragment;

public class SenderAddressAdapter extends FragmentPagerAdapter {

    private int mCount = 2;

    public SenderAddressAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public BaseFragment getItem(int position) {
        if (position == 0) {
            return new NearByFragment();
        } else {
            return new CommonFragment();
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "附近地址";
        else
            return "常用地址";
    }

}
