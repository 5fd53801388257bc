package com.jude.rollviewpager;

/**
 * The page hint of a RollPagerView: initView gets the number of pages and the gravity, setCurrent
 * the page shown.
 */
public interface HintView {
    void initView(int length, int gravity);
    void setCurrent(int position);
}
