/*
 * Copies the url extra into value before the parent onCreate runs, so the shared web screen loads
 * the banner page.
 */
package com.ixrano.user.activities.other;

import android.os.Bundle;

/**
 * 广告详情页（H5），页面地址来自参数 "url"
 */
public class BannerInfoActivity extends ActivityH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("value", getIntent().getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
