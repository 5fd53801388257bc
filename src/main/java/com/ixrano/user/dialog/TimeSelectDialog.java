/*
 * Shows a bottom-anchored dialog with up to three linked wheels for day, hour and minute, filled
 * from dataList, whose entry 0 holds the day labels, entry 1 one hour array per day and entry 2
 * the minute arrays. onCreate inflates the layout and builds the wheels, and setData can swap the
 * data later and rebuild while keeping the chosen positions where they still fit. Turning the day
 * wheel reloads the hour and minute wheels, and turning the hour wheel reloads the minute wheel;
 * each reload resets that wheel to its first item. Submit reports either the "立即取件" entry as type
 * 1 or a "day hour:minute" string as type 2, then closes.
 */
package com.ixrano.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.util.DateUtil;
import com.ixrano.user.view.wheel.WheelView;
import com.ixrano.user.view.wheel.OnWheelChangedListener;
import com.ixrano.user.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectDialog extends Dialog implements
		View.OnClickListener {
	LinearLayout wheelContainer;
	Context context;
	TextView submitButton;
	TextView cancelButton;
	TimeSelectCallback callback;
	/**
	 * Outer list is indexed by wheel; each inner list holds the string arrays that wheel can show.
	 */
	private List<List<String[]>> dataList = new ArrayList<List<String[]>>();
	private List<WheelView> wheelViews = new ArrayList<WheelView>();
	private String selectedDay;
	private String selectedHour;
	private String selectedMinute;
	/**
	 * Last positions reported by the change listeners; setData reapplies them after a rebuild.
	 */
	private int dayIndex;
	private int hourIndex;
	private int minuteIndex;
	private String[] customTimes;

	public interface TimeSelectCallback {
		void clickCallBack(int type, String time);
	}

	public TimeSelectDialog(Context context, List<List<String[]>> datas,
			TimeSelectCallback callback) {
		super(context, R.style.mydialog);
		this.context = context;
		this.dataList = datas;
		this.callback = callback;
	}

	public void buildWheels() {
		// Before onCreate there is no container, so data set earlier is only built when onCreate
		// calls this again.
		if (wheelContainer == null) {
			return;
		}
		// Clearing both lists first keeps wheelViews indexes matching the wheel order after each
		// rebuild.
		wheelViews.clear();
		wheelContainer.removeAllViews();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Every wheel gets an equal share of the screen width, e.g. three wheels on a 1080-pixel
		// screen get 360 pixels each; dataList must not be empty, since its size is the divisor.
		int width = displayMetrics.widthPixels / dataList.size();
		for (int i = 0; i < dataList.size(); i++) {
			WheelView wheelView = new WheelView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			wheelView.setBackgroundColor(Color.WHITE);
			wheelView.setLayoutParams(params);
			// Wheels past index 2 get no adapter and no listener.
			OnWheelChangedListener wheelChangedListener = null;
			switch (i) {
			case 0:
				dayAdapter = new ArrayWheelAdapter(context, dataList.get(i)
						.get(0));
				dayAdapter.setTextSize(18);
				wheelView.setViewAdapter(dayAdapter);
				wheelChangedListener = new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						if(oldValue==newValue){
							return;
						}
						if (hourAdapter == null) {
							return;
						}
						dayIndex = wheel.getCurrentItem();
						// Without hour data for the days, the hour and minute wheels are left as
						// they were.
						if (dataList.get(1) != null
								&& dataList.get(1).size() != 0) {
							// The hour wheel takes the hour array of the newly chosen day;
							// wheelViews.get(1) and get(2) already exist by the time a user turn
							// fires this listener.
							hourAdapter.setItems(dataList.get(1)
									.get(newValue));

							wheelViews.get(1).setCurrentItem(0);

							// Day 0 starts on the "立即取件" entry, which has no minutes, or else on
							// its first minute array. Other days start on the first minute array
							// after day 0's.
							if (wheelViews.get(0).getCurrentItem() == 0) {
								minuteAdapter.setItems(dataList.get(1).get(0)[0].equals("立即取件")
										? new String[] { "" } : dataList.get(2).get(0));
							} else {
								int length = dataList.get(1)
										.get(0).length + (dataList.get(1).get(0)[0].equals("立即取件") ? 0 : 1);
								minuteAdapter
										.setItems(dataList.get(2)
												.get(length - 1));
							}
							// The minute wheel returns to its first item whenever the day changes.
							wheelViews.get(2).setCurrentItem(0);
						}
					}
				};
				wheelView.addChangingListener(wheelChangedListener);
				break;
			case 1:
				hourAdapter = new ArrayWheelAdapter(context,
						dataList.get(i).get(0));
				hourAdapter.setTextSize(18);
				wheelView.setViewAdapter(hourAdapter);
				wheelChangedListener = new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						if(oldValue==newValue){
							return;
						}
						if (minuteAdapter == null) {
							return;
						}
						hourIndex = wheel.getCurrentItem();
						// Minute arrays for day 0 come first, one per hour after "立即取件", and later
						// days share the ones after them. With 5 hour entries on day 0, hour 0 of
						// a later day maps to minute array 4 (day 0 without it: 5).
						int length = dataList.get(1).get(0).length + (dataList.get(1).get(0)[0].equals("立即取件") ? 0 : 1);
						// On day 0 the minute array is picked by hour position, shifted down by
						// one when "立即取件" fills slot 0; e.g. with that entry first, hour 2 uses
						// minute array 1.
						if (wheelViews.get(0).getCurrentItem() == 0) {
							if (hourAdapter.getItemText(
									wheelViews.get(1).getCurrentItem())
									.equals("立即取件")) {
								minuteAdapter.setItems(new String[] { "" });
							} else {
								if (dataList.get(1).get(0)[0].equals("立即取件")) {
									minuteAdapter.setItems(dataList.get(2).get(
											newValue - 1));
								} else {
									minuteAdapter.setItems(dataList.get(2)
											.get(newValue));
								}
							}
						} else {

							// e.g. with 5 hour entries on day 0 starting with "立即取件", length is 5,
							// so hour 2 of a later day uses minute array 2 + 5 - 1 = 6.
							minuteAdapter.setItems(dataList.get(2).get(
									newValue + length - 1));
						}
						wheelViews.get(2).setCurrentItem(0);
					}
				};
				wheelView.addChangingListener(wheelChangedListener);
				break;
			case 2:
				// The hour wheel starts on day 0's first entry, so when that is "立即取件" the minute
				// wheel opens with one blank item.
				if (dataList.get(1).get(0)[0].equals("立即取件")) {
					minuteAdapter = new ArrayWheelAdapter(context,
							new String[] { "" });
				} else {
					minuteAdapter = new ArrayWheelAdapter(context, dataList
							.get(i).get(0));
				}
				minuteAdapter.setTextSize(18);
				wheelView.setViewAdapter(minuteAdapter);
				wheelChangedListener = new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						if(oldValue==newValue){
							return;
						}
						minuteIndex = wheel.getCurrentItem();
					}
				};
				wheelView.addChangingListener(wheelChangedListener);
				break;

			default:
				break;
			}
			// Non-cyclic wheels stop at their first and last items instead of wrapping.
			wheelView.setCyclic(false);
			wheelContainer.addView(wheelView);
			wheelViews.add(wheelView);
		}
	}

	public void setData(List<List<String[]>> datas) {
		this.dataList = datas;
		buildWheels();
		// Saved positions are restored only when all three wheels exist, and each only if it is
		// still inside that wheel's item count; e.g. a saved hour 7 is skipped when the rebuilt
		// hour wheel has 5 items.
		if (wheelViews != null && wheelViews.size() == 3) {
			if (wheelViews.get(0).getViewAdapter() != null && wheelViews.get(0).getViewAdapter().getItemsCount()>dayIndex) {
				wheelViews.get(0).setCurrentItem(dayIndex);
			}
			if (wheelViews.get(1).getViewAdapter() != null && wheelViews.get(1).getViewAdapter().getItemsCount()>hourIndex) {
				wheelViews.get(1).setCurrentItem(hourIndex);
			}
			if (wheelViews.get(2).getViewAdapter() != null && wheelViews.get(2).getViewAdapter().getItemsCount()>minuteIndex) {
				wheelViews.get(2).setCurrentItem(minuteIndex);
			}
		}
	}

	public void setCustomTimes(String[] customTimes) {
		this.customTimes = customTimes;
	}

	private ArrayWheelAdapter dayAdapter;
	private ArrayWheelAdapter hourAdapter;
	private ArrayWheelAdapter minuteAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			{
			selectedDay = dayAdapter.getItemText(wheelViews.get(0)
					.getCurrentItem()).toString();
			// 时
			selectedHour = hourAdapter.getItemText(
					wheelViews.get(1).getCurrentItem()).toString();
			// 分
			selectedMinute = minuteAdapter.getItemText(
					wheelViews.get(2).getCurrentItem()).toString();
			int type = 1;
			String time = null;
			if (customTimes != null && customTimes.length != 0) {
				try {
					selectedDay = customTimes[wheelViews.get(0).getCurrentItem()];
				} catch (Exception e) {
					selectedDay = DateUtil.getCurrentDate().substring(5, 10);
				}
			}
			// The day sent on is the label in dataList's day array at the day wheel's position,
			// replacing the values set above.
			selectedDay = dataList
					.get(0)
					.get(0)[wheelViews.get(0).getCurrentItem()];
			// e.g. day D, hour 14 and minute 30 give "D 14:30".
			time = selectedDay + " "+selectedHour+":"+selectedMinute;
			Log.e("=====11111====", "0===="+time);
			
			// Choosing "立即取件" sends type 1 with that text alone; any other hour sends type 2 with
			// the built string.
			if (selectedHour != null && selectedHour.equals("立即取件")) {
				type = 1;
				time = "立即取件";
			} else {
				type = 2;
			}
			// callback must be non-null here; it runs before the dialog closes.
			callback.clickCallBack(type, time);
		}
			this.dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.AlterDialogAnima);
		window.setGravity(Gravity.BOTTOM);
		this.setContentView(R.layout.view_time);
		wheelContainer = (LinearLayout) findViewById(R.id.ll_content);
		submitButton = (TextView) findViewById(R.id.tv_submit);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TimeSelectDialog.this.dismiss();
			}
		});
		submitButton.setOnClickListener(this);
		// Built here because the container only exists after setContentView.
		buildWheels();
	}

}
