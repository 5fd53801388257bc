/*
 * Points the shared web screen at the fixed help page by setting the value extra before the parent
 * onCreate reads it.
 */
package com.ixrano.user.activities.other;

import android.os.Bundle;

/**
 * 常见问题页（H5）
 */
public class CommonProblem extends ActivityH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("value", "http://m.shop.example/post/1012.html");
        super.onCreate(savedInstanceState);
    }
}
