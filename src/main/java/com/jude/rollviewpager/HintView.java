package com.jude.rollviewpager;

/**
 * The page hint of a RollPagerView: initView gets the number of pages and the gravity, setCurrent
 * the page shown.
 */
public interface HintView {
    void initView(int min, int max);
    void setCurrent(int position);
}
