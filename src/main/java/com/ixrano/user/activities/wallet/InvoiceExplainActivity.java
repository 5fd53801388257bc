/*
 * Points the shared web screen at the fixed invoice rules page by setting the value extra before
 * the parent onCreate reads it.
 */
package com.ixrano.user.activities.wallet;

import android.os.Bundle;

import com.ixrano.user.activities.other.ActivityH5Activity;

/**
 * 发票使用规则页（H5）
 */
public class InvoiceExplainActivity extends ActivityH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("value", "http://m.shop.example/post/1013.html");
        super.onCreate(savedInstanceState);
    }
}
