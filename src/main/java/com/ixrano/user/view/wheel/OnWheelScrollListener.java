/*
 * Called by WheelView when a drag starts and when scrolling settles.
 */
package com.ixrano.user.view.wheel;

/**
 * 滚轮开始和停止滚动的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
