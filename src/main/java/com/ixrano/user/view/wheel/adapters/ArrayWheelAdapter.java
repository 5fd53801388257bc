/*
 * Serves an array as wheel items: the count is the array length, and each item's text is the
 * element's toString.
 */
package com.ixrano.user.view.wheel.adapters;

import android.content.Context;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> extends WheelViewAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public void setItems(T[] items) {
        // Replacing the array notifies every registered observer, so the wheel re-reads the count
        // and the texts.
        this.items = items;
        notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..count-1 gives null instead of throwing; with a null array the count
        // is 0, so every index gives null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return items[index].toString();
    }
}
