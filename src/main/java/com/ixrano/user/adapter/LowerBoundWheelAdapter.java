/*
 * Numeric wheel adapter over minValue to maxValue that replaces the first item's text with "<"
 * followed by minValue, such as "<10" for a minimum of 10; all other texts and the item count come
 * from the parent.
 */
package com.ixrano.user.adapter;

import android.content.Context;

import com.ixrano.user.view.wheel.adapters.NumericWheelAdapter;

public class LowerBoundWheelAdapter extends NumericWheelAdapter {

	private int minValue;

	public LowerBoundWheelAdapter(Context context, int minValue,
			int maxValue) {
		super(context, minValue, maxValue);
		this.minValue = minValue;
	}

	@Override
	public int getItemsCount() {
		return super.getItemsCount();
	}

	// 第一项显示为 "<" + minValue
	@Override
	public CharSequence getItemText(int index) {
		if (0 == index) {
			return "<" + minValue;
		}
		return super.getItemText(index);
	}

}
