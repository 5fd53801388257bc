/*
 * Vertical container around one scrollable child that turns drags past an edge into refresh
 * callbacks. dispatchTouchEvent records where a touch began and whether the child sat at its top
 * or bottom edge, then compares the drag with a 60 dp threshold on release. pullDown and pullUp
 * check the mode, the listener and the refreshing flag. That flag stays set until
 * onRefreshComplete, so the owner must call it after each load, or no further callbacks fire.
 */
package com.ixrano.user.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：在顶部下拉松手时回调 onPullDownToRefresh，在底部上拉时回调
 * onPullUpToRefresh（Mode 允许时）；回调后直到 onRefreshComplete 前不再回调。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    protected final T refreshableView;
    /**
     * The default allows only pull-down; pull-up needs PULL_FROM_END or BOTH.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private final float pullDistance;
    private float downY;
    private boolean downAtStart, downAtEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
        // This runs inside the constructor, before subclass fields are initialized, so
        // implementations should rely only on the context passed in.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Edge state is sampled at touch-down only, so a list that reaches an edge
                // mid-drag does not count. canScrollVertically(-1) returning false means the top
                // is showing.
                downAtStart = !refreshableView.canScrollVertically(-1);
                downAtEnd = !refreshableView.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                // Example: at density 2.0 the threshold is 120 px. A 150 px downward drag that
                // started at the top calls pullDown, while a 100 px drag does nothing. Only the
                // release point counts, not the path taken.
                if (downAtStart && dy > pullDistance) {
                    pullDown();
                } else if (downAtEnd && dy < -pullDistance) {
                    pullUp();
                }
                break;
            default:
                break;
        }
        // Every event is passed on, so the child still scrolls normally during the gesture.
        return super.dispatchTouchEvent(event);
    }

    protected void pullDown() {
        if (!refreshing && listener != null && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
            refreshing = true;
            listener.onPullDownToRefresh(this);
        }
    }

    protected void pullUp() {
        if (!refreshing && listener != null && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
            refreshing = true;
            listener.onPullUpToRefresh(this);
        }
    }
}
