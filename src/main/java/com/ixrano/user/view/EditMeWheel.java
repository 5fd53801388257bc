/*
 * A picker panel holding two alternative wheel groups: one wheel for sex and three for the year,
 * month and day of a birth date, each group with its own cancel and confirm labels. setHideWhich
 * shows the panel and chooses which group is visible. Confirming reports the chosen sex, or an age
 * computed from the year, through WheelCallBack, and every click on these labels then calls
 * cancelBack. Values map to wheel indexes by fixed offsets: years 1930 to 2016, and months and
 * days counted from 1.
 */
package com.ixrano.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.view.wheel.WheelView;
import com.ixrano.user.view.wheel.adapters.ArrayWheelAdapter;
import com.ixrano.user.view.wheel.adapters.NumericWheelAdapter;

public class EditMeWheel extends FrameLayout implements View.OnClickListener {


	private LinearLayout sex_layout, age_layout;
	private WheelView sexwheel, yearWheel, monthWheel, dayWheel;
	private TextView tv_cancle_sex, tv_sure_sex, tv_cancle_age, tv_sure_age;
	private ArrayWheelAdapter stringAdapter;
	private NumericWheelAdapter yearWheelAdapter, monthWheelAdapter, dayWheelAdapter;
	private Context context;
	private WheelCallBack callBack;
	private SureCallBack iSureCallBack;

	/**
	 * Index 0 is male and 1 is female; getSexItem and setSexItem rely on this order.
	 */
	private String[] sexArray = new String[]{"男", "女"};

	public EditMeWheel(Context context) {
		super(context);
		this.context = context;
		addView();
	}

	public EditMeWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addView();
	}


	private void addView() {
		// Inflated without a parent and then added as this frame's child; the layout must contain
		// every id below, or the listener setup throws a NullPointerException.
		View view = LayoutInflater.from(context).inflate(R.layout.view_edit_me_wheel, null);
		sex_layout = (LinearLayout) view.findViewById(R.id.sex_layout);
		age_layout = (LinearLayout) view.findViewById(R.id.age_layout);
		tv_cancle_sex = (TextView) view.findViewById(R.id.tv_cancle_sex);
		tv_sure_sex = (TextView) view.findViewById(R.id.tv_sure_sex);
		tv_cancle_age = (TextView) view.findViewById(R.id.tv_cancle_age);
		tv_sure_age = (TextView) view.findViewById(R.id.tv_sure_age);
		sexwheel = (WheelView) view.findViewById(R.id.sexwheel);
		yearWheel = (WheelView) view.findViewById(R.id.year);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		dayWheel = (WheelView) view.findViewById(R.id.day);

		tv_cancle_sex.setOnClickListener(this);
		tv_sure_sex.setOnClickListener(this);
		tv_cancle_age.setOnClickListener(this);
		tv_sure_age.setOnClickListener(this);

		stringAdapter = new ArrayWheelAdapter(context, sexArray);

		yearWheelAdapter = new NumericWheelAdapter(context, 1930, 2016);

		monthWheelAdapter = new NumericWheelAdapter(context, 1, 12);

		// Days always run 1 to 31, whatever month is selected.
		dayWheelAdapter = new NumericWheelAdapter(context, 1, 31);

		sexwheel.setViewAdapter(stringAdapter);
		yearWheel.setViewAdapter(yearWheelAdapter);
		monthWheel.setViewAdapter(monthWheelAdapter);
		dayWheel.setViewAdapter(dayWheelAdapter);
		addView(view);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * which is 1 for the sex group and 2 for the date group; any other value hides both groups
	 * while still showing the panel.
	 */
	public void setHideWhich(int which) {//1是性别控件 2是年龄控件
		this.setVisibility(View.VISIBLE);
		sex_layout.setVisibility(which == 1 ? VISIBLE : GONE);
		age_layout.setVisibility(which == 2 ? VISIBLE : GONE);
	}

	public void setISureCallBack(SureCallBack iSureCallBack) {
		this.iSureCallBack = iSureCallBack;
	}

	public void setIWheelCallBack(WheelCallBack callBack) {
		this.callBack = callBack;
	}

	public String getSexItem() {
		if (sexwheel.getCurrentItem() == 0)
			return "男";
		return "女";
	}

	public String getAgeItem() {
		// Age is counted against the fixed year 2016 and ignores month and day, e.g. year index 56
		// is 1986, giving 30.
		return (2016 - (yearWheel.getCurrentItem() + 1930)) + "岁";
	}

	public String getAgeVal() {
		// Builds yyyy-MM-dd with zero padding, e.g. indexes 56, 2 and 4 give "1986-03-05".
		String dateStr = (yearWheel.getCurrentItem() + 1930) + "-";
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;
		if (month < 10)
			dateStr += "0";
		dateStr += month;
		{
			dateStr += "-";
			if (day < 10)
				dateStr += "0";
			dateStr += day;
		}
		return dateStr;
	}

	public int getYear() {
		return yearWheel.getCurrentItem() + 1930;
	}

	/**
	 * Unlike getYear, this returns the raw zero-based wheel index, so January is 0; getDay does
	 * the same.
	 */
	public int getMonth() {

		return monthWheel.getCurrentItem();
	}

	public int getDay() {

		return dayWheel.getCurrentItem();
	}

	/**
	 * 提供给外部使用,滑动到sex的position
	 *
	 * @param sex
	 */
	public void setSexItem(int sex) {
		sexwheel.setCurrentItem(sex, false);
	}

	/**
	 * 提供给外部使用，滑动到年龄的年、月、日
	 *
	 * @param year
	 * @param month
	 * @param day
	 */
	public void setAgeItem(int year, int month, int day) {

		// Out-of-range values are clamped before conversion to indexes, e.g. year 2020 becomes
		// 2016, which is index 86.
		if (year > 2016)
			year = 2016;
		else if (year < 1930)
			year = 1930;
		if (month > 12)
			month = 12;
		else if (month < 1)
			month = 1;
		if (day > 31)
			day = 31;
		else if (day < 1)
			day = 1;
		yearWheel.setCurrentItem(year - 1930, false);
		monthWheel.setCurrentItem(month - 1, false);
		dayWheel.setCurrentItem(day - 1, false);
	}

	@Override
	public void onClick(View v) {
		// 0 是性别, 1 是年龄; 任何点击之后都关闭
		switch (v.getId()) {
			case R.id.tv_cancle_sex:
			case R.id.tv_cancle_age:

				break;
			case R.id.tv_sure_sex:
				if (callBack != null)
					callBack.wheelCallBack(0, getSexItem());
				break;
			case R.id.tv_sure_age:
				if (callBack != null)
					callBack.wheelCallBack(1, getAgeItem());
				break;
			default:
				break;
		}
		// Runs after every click, including confirm, so this is where listeners close the panel.
		if (callBack != null)
			callBack.cancelBack();
	}

	public interface SureCallBack {

	}

	public interface WheelCallBack {
		void wheelCallBack(int which, String result);

		void cancelBack();
	}
}
