// Stand-in for the Baidu search SDK's BikingRouteLine (plain): start, end and the steps between.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Collections;
import java.util.List;

public class BikingRouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<BikingStep> steps;

    BikingRouteLine(RouteNode starting, RouteNode terminal, BikingStep step) {
        this.starting = starting;
        this.terminal = terminal;
        // A route here always has exactly one step; routes from Baidu's service usually have many
        // steps.
        this.steps = Collections.singletonList(step);
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<BikingStep> getAllStep() {
        return steps;
    }

    public static class BikingStep {
        private final List<LatLng> wayPoints;

        BikingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
