/*
 * DrawerLayout subclass that only passes its constructor arguments through and adds no behavior of
 * its own.
 */
package com.ixrano.user.ui;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 主页侧滑菜单的 DrawerLayout
 */
public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
