package com.jude.rollviewpager;

/**
 * Two callbacks: one receives a min/max range, the other a single position.
 */
public interface a_2 {
    void initView(int min, int max);
    void setCurrent(int position);
}
