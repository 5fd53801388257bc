/*
 * Closes a popup when a touch lands outside it, treating child 2 as the popup and child 1 as the
 * dimmed backdrop. onInterceptTouchEvent takes gestures that start outside a visible popup.
 * onTouchEvent then hides the popup and sets the backdrop's background alpha to 0.
 */
package com.ixrano.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 *
 * 功能描述 :弹窗外面透明层的触摸事件
 *
 */

public class MaskRelaLayout extends RelativeLayout {

    /**
     * Whether the current gesture's ACTION_DOWN fell inside the popup; later events of the same
     * gesture reuse this value.
     */
    private boolean isTouch;

    public MaskRelaLayout(Context context) {
        super(context);
    }

    public MaskRelaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Compares raw screen coordinates with the popup's on-screen bounds; touches on an
            // edge count as inside.
            if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > y + view.getHeight()) {
                isTouch = false;
                return false;
            } else {
                isTouch = true;
                return true;
            }
        } else {
            return isTouch;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 3)
            return super.onInterceptTouchEvent(ev);
        View view = getChildAt(2);
        if (view == null || (inRangeOfView(view, ev))) {
            return super.onInterceptTouchEvent(ev);
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                return true;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View popupView = getChildAt(2);
            if (popupView != null && popupView.getVisibility() == View.VISIBLE) {
                popupView.setVisibility(View.GONE);
                getChildAt(1).getBackground().setAlpha(0);
            }
        }
        // Returning false declines the rest of the gesture, so only the down event closes the
        // popup.
        return false;
    }
}
