// Stand-in for the Baidu search SDK's WalkingRouteResult (plain): never sent here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
