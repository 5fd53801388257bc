// Stand-in for the Baidu map SDK's MapView (a renderer, plain): an empty view holding its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** A touch on the map goes to its touch listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touch(event);
        return true;
    }

    public void showZoomControls(boolean show) {
    }

    public void onDestroy() {
    }
}
