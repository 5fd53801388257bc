/*
 * Wraps a RecyclerView in the pull container and adds a second way to load more. Scrolling down
 * into the bottom edge calls pullUp, alongside the drag gesture the base class detects. The
 * setters forward to the inner view.
 */
package com.ixrano.user.pulltorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可下拉刷新、滚到底部加载下一页的 RecyclerView
 */
public class PtrRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) returning false means
                // the end is reached. Repeated calls during a load are dropped by the refreshing
                // check in pullUp.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    pullUp();
                }
            }
        });
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        refreshableView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /** 行间距，单位 dp */
    public void setDiviDer(Context context, int dp) {
        // Example: 8 dp at density 2.0 gives 16 px below every item, the last one included. The
        // cast truncates, so 1 dp at density 1.5 gives 1 px.
        final int space = (int) (dp * context.getResources().getDisplayMetrics().density);
        refreshableView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
            }
        });
    }
}
