/*
 * Lists each integer from minValue to maxValue inclusive as a wheel item, item i showing minValue
 * + i as decimal text.
 */
package com.ixrano.user.view.wheel.adapters;

import android.content.Context;

/**
 * 整数区间 minValue..maxValue 的滚轮适配器，第 i 项为 minValue + i
 */
public class NumericWheelAdapter extends WheelViewAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: min 1 and max 12 give 12 items, and index 11 shows "12".
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the range gives null rather than a number past either bound.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return Integer.toString(minValue + index);
    }
}
