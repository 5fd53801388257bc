// Stand-in for the Baidu search SDK's RoutePlanSearch (working): a biking route is a line of a few points from start to end, answered on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final int POINTS = 5;

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        LatLng from = option.from == null ? null : option.from.location;
        LatLng to = option.to == null ? null : option.to.location;
        if (from != null && to != null) {
            List<LatLng> points = new ArrayList<>();
            // Baidu's service plans a real route, but this stub returns five evenly spaced points
            // on the straight line from start to end, at f = 0, 0.25, 0.5, 0.75 and 1.
            for (int i = 0; i < POINTS; i++) {
                double f = i / (double) (POINTS - 1);
                points.add(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                        from.longitude + (to.longitude - from.longitude) * f));
            }
            result.routeLines = Collections.singletonList(
                    new BikingRouteLine(new RouteNode(from), new RouteNode(to), new BikingRouteLine.BikingStep(points)));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        PlaceList.post(() -> {
            if (listener != null) {
                listener.onGetBikingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
