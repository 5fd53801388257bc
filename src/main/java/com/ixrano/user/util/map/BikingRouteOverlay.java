/*
 * Turns one BikingRouteLine into overlay options for OverlayManager: a marker for the start, a
 * marker for the end and one polyline through every step's way points in order. Set the route with
 * setRouteLine, then call addToMap; addToMap, removeFromMap and zoomToSpan delegate to show, clear
 * and zoomToFit in the base class. Subclasses supply the marker images through getStartIcon and
 * getEndIcon.
 */
package com.ixrano.user.util.map;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线：起点、终点标记和路线折线
 */
public class BikingRouteOverlay extends OverlayManager {

    private BikingRouteLine routeLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * null 表示清除路线
     */
    public void setRouteLine(BikingRouteLine line) {
        this.routeLine = line;
    }

    public void addToMap() {
        show();
    }

    public void removeFromMap() {
        clear();
    }

    public void zoomToSpan() {
        zoomToFit();
    }

    /**
     * 起点图标，子类可覆盖
     */
    public BitmapDescriptor getStartIcon() {
        return null;
    }

    /**
     * 终点图标，子类可覆盖
     */
    public BitmapDescriptor getEndIcon() {
        return null;
    }

    @Override
    public List<OverlayOptions> createOptions() {
        if (routeLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (routeLine.getStarting() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartIcon()));
        }
        if (routeLine.getTerminal() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getEndIcon()));
        }
        // Way points from all steps go into one list in step order, so the route is drawn as one
        // continuous line.
        List<LatLng> points = new ArrayList<LatLng>();
        if (routeLine.getAllStep() != null) {
            for (BikingRouteLine.BikingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        // A polyline needs at least two points, so a route with fewer way points gets its markers
        // only.
        if (points.size() >= 2) {
            // The width is in pixels, and the color is blue at alpha 178 of 255, about 70% opaque.
            options.add(new PolylineOptions().points(points).width(10).color(Color.argb(178, 0, 78, 255)));
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false marks the marker click as not handled; the polyline override below does
        // the same.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
