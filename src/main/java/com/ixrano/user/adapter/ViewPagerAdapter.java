/*
 * Pages through a fixed list of prebuilt views. Each page object is the view itself, added to the
 * pager when shown and removed when discarded.
 */
package com.ixrano.user.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的页面适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public ViewPagerAdapter(List<View> views, Activity activity) {
        // The list is held as given, not copied, and its size is the page count.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the view itself, an identity check is enough to match a
        // page to its key.
        return view == object;
    }
}
