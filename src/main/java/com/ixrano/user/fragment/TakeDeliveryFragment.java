/*
 * Shows the fragment_td layout with no behaviour of its own: UI setup, rebuild and resource
 * release are all left empty.
 */
package com.ixrano.user.fragment;

import android.view.View;

import com.ixrano.user.R;

public class TakeDeliveryFragment extends BaseFragment {

    public TakeDeliveryFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_td;
    }

    @Override
    protected void initUI(View rootView) {

    }

    @Override
    protected void reBuild() {

    }


    @Override
    protected void destroyRes() {

    }
}
