/*
 * Inflates the fragment_buy layout; its setup, resume and destroy hooks are empty, so it loads
 * nothing itself.
 */
package com.ixrano.user.fragment;

import android.view.View;

import com.ixrano.user.R;

public class BuyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy;
    }
    @Override
    protected void destroyRes() {

    }
    @Override
    protected void initUI(View v) {

    }
    @Override
    protected void reBuild() {

    }
}
