/*
 * Base data source for a wheel: subclasses supply the item count and each item's text. This class
 * holds a text size in sp (18 unless set) and a DataSetObservable that passes change notices on to
 * registered observers.
 */
package com.ixrano.user.view.wheel.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 滚轮的数据源：条目数、条目文字和文字大小（sp），数据变化时通知滚轮
 */
public abstract class WheelViewAdapter {

    private final DataSetObservable observable = new DataSetObservable();
    private int textSize = 18;

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Subclasses call this after their data changes, so that each registered observer's onChanged
     * runs.
     */
    protected void notifyDataChangedEvent() {
        observable.notifyChanged();
    }
}
