/*
 * Points the shared web screen at the fixed price page by setting the value extra before the
 * parent onCreate reads it.
 */
package com.ixrano.user.activities.other;

import android.os.Bundle;

/**
 * 价格说明页（H5）
 */
public class PriceListActivity extends ActivityH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("value", "http://m.shop.example/post/1015.html");
        super.onCreate(savedInstanceState);
    }
}
