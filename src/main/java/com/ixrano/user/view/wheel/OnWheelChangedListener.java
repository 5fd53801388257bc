/*
 * Receives the old and new index each time a WheelView's current item changes.
 */
package com.ixrano.user.view.wheel;

/**
 * 滚轮当前项变化的监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
