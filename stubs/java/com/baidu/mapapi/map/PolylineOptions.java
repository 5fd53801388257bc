// Stand-in for the Baidu map SDK's PolylineOptions (plain).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {

    /**
     * Ignored here, as are width and colour.
     */
    public PolylineOptions points(List<LatLng> points) {
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polyline();
    }
}
