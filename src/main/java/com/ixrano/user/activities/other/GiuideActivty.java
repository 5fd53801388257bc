/*
 * Shows four intro pages in a ViewPager, with one dot per page and an enter button that appears on
 * the last page. The user leaves through enter(), either by tapping the button or by swiping past
 * the last page. Swiping past is detected from the scroll states recorded in list while
 * currentIndex is the last page. enter() opens the city list if no city id is set, or MainActivity
 * when the stored user id or session is blank. It then records the "GUIDE" preference and
 * finishes.
 */
package com.ixrano.user.activities.other;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.adapter.ViewPagerAdapter;
import com.ixrano.user.common.App;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GiuideActivty extends BaseActivity implements ViewPager.OnPageChangeListener {
	private List<View> views;
	private ViewPagerAdapter vpAdapter;
	private LinearLayout mDotsLayout;
	private int currentIndex;
	private ViewPager vp;
	private Button mBtn;
	/**
	 * Scroll states seen on the last page since it last went idle.
	 */
	private List<Integer> list;

	private void enter() {
		String userId =  PreferenceUtil.getString("UESRID");
		String userSession =  PreferenceUtil.getString("USERSESSION");
		// When a city is set and both the user id and session are present, no screen is started
		// here and the activity just finishes.
		if (StringUtil.isBlank(App.getInstance().getCityId()))
		     startActivityWithString(CityListActivity.class, null);
		else {
			if (StringUtil.isBlank(userId)|| StringUtil.isBlank(userSession))
		     startActivityWithString(MainActivity.class, null);

		  }
		// Written on every exit path, before finish().
		PreferenceUtil.putString("GUIDE", "10000");
		finish();
	}

	private View initDot() {
		return LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.view_wk_layout_dot, null);
	}

	private void initDots(int count) {
		for (int i = 0; i < count; i++) {
			mDotsLayout.addView(initDot());
		}
		// Marks the first page active at start; this needs count to be at least 1.
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	private void initViews() {
		mDotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
		mBtn = (Button) findViewById(R.id.guide_btn);
		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.activity_guide_one, null));
		views.add(inflater.inflate(R.layout.activity_guide_two, null));
		views.add(inflater.inflate(R.layout.activity_guide_three, null));
		views.add(inflater.inflate(R.layout.activity_guide_four, null));
		vpAdapter = new ViewPagerAdapter(views, this);
		// vp must already be assigned, which initUI does before calling initViews.
		vp.setAdapter(vpAdapter);
		vp.addOnPageChangeListener(this);

		initDots(views.size());
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				enter();
			}
		});
	}

	private void setCurrentDot(int index) {
		// Out-of-range positions are ignored, and so are repeats of the current index.
		if (index < 0 || index > views.size() - 1) {
			return;
		}
		if (currentIndex == index) {
			return;
		} else {
			currentIndex = index;
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initUI() {
		vp = (ViewPager) findViewById(R.id.viewpager);
		list = new ArrayList<>();
		initViews();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Drops scroll states recorded on an earlier page, so they can't trigger the exit check.
		list.clear();
		setCurrentDot(position);
		for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
			if (i == position) {
				mDotsLayout.getChildAt(i).setSelected(true);
			} else {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
		}
		// The enter button shows only on the last page.
		if (position == mDotsLayout.getChildCount() - 1) {
			mBtn.setVisibility(View.VISIBLE);
		} else {
			mBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (currentIndex == views.size() - 1) {// 处于最后一页
			list.add(new Integer(state));// 记录滑动状态
			// A drag against the end of the last page records DRAGGING (1) and then IDLE (0),
			// which makes two entries with the second idle, so enter() runs. A drag that actually
			// moves records SETTLING (2) second and does not.
			if (list.size() == 2 && list.get(1).intValue() == ViewPager.SCROLL_STATE_IDLE) {// 拖动后直接回到空闲状态，进入应用
				enter();
			}
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				list.clear();// 回到空闲状态，清空记录
			}
		}
	}

}
