/*
 * Draws up to seven adapter rows around a centre line and shifts them by a pixel offset. Whenever
 * the offset reaches a full row height, currentItem moves by that many rows and offset keeps only
 * the remainder. Drags feed scrollBy from move events; flings run a Scroller whose per-frame
 * positions reach scrollBy through computeScroll. Both paths end in finishScrolling, which snaps
 * to the nearest row. The data observer clamps currentItem and remeasures, because the width
 * depends on item texts and the row height on the adapter's text size.
 */
package com.ixrano.user.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ixrano.user.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示适配器的条目，中间一行为当前项；拖动或快速滑动切换当前项，
 * 当前项变化（包括 setCurrentItem）时通知 OnWheelChangedListener，拖动开始和停止时通知 OnWheelScrollListener。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private boolean isShow = true;
    /** 当前项偏离中线的距离（px），向下为正 */
    private float offset;
    /**
     * Y of the previous touch event, so each move scrolls only by the change since then.
     */
    private float lastY;
    /**
     * Scroller position already applied in the current fling; it is reset to 0 in onFling because
     * the scroller starts at 0.
     */
    private int lastFlingY;
    /**
     * True from the first move until finishScrolling, so the start and finish listeners fire once
     * per gesture.
     */
    private boolean scrolling;
    /**
     * Set by onFling. While it is true, lifting the finger does not snap, and computeScroll drives
     * the motion.
     */
    private boolean flinging;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // An index past the end of a shrunk list drops to the last item, or to 0 when the list
            // is empty. The offset is cleared and the view remeasured, since the text widths may
            // have changed.
            if (currentItem >= getCount()) {
                currentItem = Math.max(0, getCount() - 1);
            }
            offset = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingY = 0;
                flinging = true;
                // The fling starts at 0 with the vertical velocity, with bounds of half the int
                // range each way; when the wheel is not cyclic, scrollBy stops it at the ends.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffdddddd);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Called directly so a new or null adapter gets the same clamping and remeasure as a data
        // change.
        dataObserver.onChanged();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** 越界的位置在循环时取模，否则忽略 */
    public void setCurrentItem(int index, boolean animated) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Negative indexes wrap too: with 5 items, -1 becomes 4 and 7 becomes 2.
            index = (index % count + count) % count;
        }
        // Listeners fire only on a real change, but the view redraws either way.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** 是否画出中间选中行的上下两条线 */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
    }

    private float getTextSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter == null ? 18 : adapter.getTextSize(),
                getResources().getDisplayMetrics());
    }

    private int getItemHeight() {
        // Each row is 2.2 times the text size; for example, 18sp at density 2 is 36px, which gives
        // 79px rows.
        return (int) (getTextSizePx() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(getTextSizePx());
        float textWidth = 0;
        for (int i = 0; i < getCount(); i++) {
            CharSequence text = adapter.getItemText(i);
            if (text != null) {
                textWidth = Math.max(textWidth, textPaint.measureText(text, 0, text.length()));
            }
        }
        // One row height is added to the widest text as horizontal room, and the height fits
        // exactly five rows, e.g. 395px for 79px rows.
        int width = (int) textWidth + getItemHeight() + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        textPaint.setTextSize(getTextSizePx());
        // Distance from a row's centre to its text baseline, so the text is vertically centred on
        // its row.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        // half is 3, so seven rows are drawn; the extra row on each side fills the edge while the
        // offset shifts the rows by part of a row.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            textPaint.setColor(i == 0 ? 0xff333333 : 0xff999999);
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, centerY + i * itemHeight + offset + baseline, textPaint);
        }
        if (isShow) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return true;
        }
        // The detector runs before the switch, so on ACTION_UP a fling has already set flinging
        // and the snap below is skipped.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                flinging = false;
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a fling the wheel snaps now; with one, computeScroll snaps when the
                // fling ends.
                if (!flinging) {
                    finishScrolling();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        // Each frame passes only the change since the previous frame. The fling ends and snaps
        // when the scroller finishes or when a non-cyclic wheel reaches an end.
        if (scroller.computeScrollOffset() && !scrollBy(scroller.getCurrY() - lastFlingY)) {
            lastFlingY = scroller.getCurrY();
            postInvalidate();
        } else {
            flinging = false;
            scroller.forceFinished(true);
            finishScrolling();
        }
    }

    /**
     * 按 dy 移动，每移过一行切换一次当前项；不循环时到首尾即停，返回 true 表示停在了首尾
     */
    private boolean scrollBy(float dy) {
        int count = getCount();
        int itemHeight = getItemHeight();
        offset += dy;
        // The cast truncates toward zero, so only whole rows count, in either direction. With 79px
        // rows, an offset of 170 gives 2 steps and leaves 12, and currentItem drops by two.
        int steps = (int) (offset / itemHeight);
        if (steps != 0) {
            offset -= steps * itemHeight;
            // A positive offset (dragging down) brings earlier items to the centre, so the index
            // goes down.
            int target = currentItem - steps;
            if (!cyclic) {
                target = Math.max(0, Math.min(count - 1, target));
            }
            setCurrentItem(target);
        }
        boolean stopped = false;
        // At an end, leftover offset toward the missing items is dropped, so the wheel cannot be
        // pulled past the first or last item.
        if (!cyclic && (currentItem == 0 && offset > 0 || currentItem == count - 1 && offset < 0)) {
            offset = 0;
            stopped = true;
        }
        invalidate();
        return stopped;
    }

    /** 停在最近的一行，并通知滚动结束 */
    private void finishScrolling() {
        // Because scrollBy keeps the offset below one row, this rounds to the nearest row: with
        // 79px rows, an offset of 50 selects the previous item and 30 keeps the current one.
        if (Math.abs(offset) > getItemHeight() / 2f) {
            setCurrentItem(currentItem + (offset > 0 ? -1 : 1));
        }
        offset = 0;
        invalidate();
        // Only a gesture that moved sends the finished event; a plain tap sends neither event.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
