/*
 * Invoice screen: a tab strip bound to a ViewPager whose pages come from InvoiceAdapter, with a
 * title-bar right action that opens InvoiceExplainActivity.
 */
package com.ixrano.user.activities.wallet;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.InvoiceAdapter;
import com.ixrano.user.callback.RightViewClickListener;

public class InvoiceActivity extends BaseActivity {
    TabLayout tab;
    ViewPager vp;
    InvoiceAdapter adapter;

    @Override
    protected void initUI() {
        titleAdapter("发票",true,"使用规则",new RightViewClickListener() {
            @Override
            public void rightViewClick() {
                //使用规则 跳转
                Intent intent = new Intent(InvoiceActivity.this, InvoiceExplainActivity.class);
                startActivity(intent);
            }
        });
        tab = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        adapter = new InvoiceAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // setupWithViewPager takes the tab titles from the adapter's page titles and keeps tab
        // selection and swiping in step.
        tab.setupWithViewPager(vp);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice;
    }
}
