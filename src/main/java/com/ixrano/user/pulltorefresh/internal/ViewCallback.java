/*
 * Callback interface that receives one View through onView.
 */
package com.ixrano.user.pulltorefresh.internal;

import android.view.View;

/**
 * 接收一个 View 的回调接口
 */
public interface ViewCallback {

    public void onView(View view);

}
