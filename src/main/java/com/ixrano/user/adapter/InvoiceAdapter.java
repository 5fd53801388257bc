/*
 * Provides the two invoice tabs of a pager. Index 0 is the application form and every other index
 * is the record list, with titles from the strings array in the same order. FragmentPagerAdapter
 * keeps created fragments, so getItem runs only for a page not yet held by the manager.
 */
package com.ixrano.user.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixrano.user.fragment.ApplicationRecordFragment;
import com.ixrano.user.fragment.BaseFragment;
import com.ixrano.user.fragment.InvoiceApplicationFragment;

public class InvoiceAdapter extends FragmentPagerAdapter {
    String [] strings={"发票申请","发票记录"};

    public InvoiceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public BaseFragment getItem(int i) {
        if(i==0){
            return new InvoiceApplicationFragment();
        }else {
            return new ApplicationRecordFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return strings[position];
    }
}
