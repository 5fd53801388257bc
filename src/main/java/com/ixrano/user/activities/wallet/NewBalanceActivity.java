/*
 * Transaction detail screen that only binds a TabLayout to a ViewPager whose pages come from
 * BalanceNewAdapter.
 */
package com.ixrano.user.activities.wallet;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.BalanceNewAdapter;

public class NewBalanceActivity extends BaseActivity {
    TabLayout tab;
    ViewPager vp;
    BalanceNewAdapter adapter;
    @Override
    protected void initUI() {
        titleAdapter("交易明细",true);
        tab = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        // The adapter uses this activity's support fragment manager, so the page fragments follow
        // this activity's lifecycle.
        adapter = new BalanceNewAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        tab.setupWithViewPager(vp);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_balance_new;
    }
}
