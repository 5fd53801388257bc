// Stand-in for the Baidu search SDK's PoiSearch (working): answers from the shipped place list, on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places within the radius whose name, address or city holds the keyword. */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        // This stub never queries Baidu's online search; it filters the shipped PlaceList, and a
        // null location matches nothing.
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : PlaceList.all()) {
            if (option.location != null && PlaceList.distance(option.location, place.location) <= option.radius
                    && PlaceList.matches(place, option.keyword)) {
                found.add(place);
            }
        }
        // Only distance sorting is done here; any other sort type leaves the places in PlaceList
        // order.
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(PlaceList.distance(option.location, a.location),
                            PlaceList.distance(option.location, b.location));
                }
            });
        }
        answer(found, option.pageNum, option.pageCapacity);
        return true;
    }

    /** Places of the city whose name, address or city holds the keyword. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : PlaceList.all()) {
            if (PlaceList.sameCity(place.city, option.city) && PlaceList.matches(place, option.keyword)) {
                found.add(place);
            }
        }
        answer(found, option.pageNum, 10);
        return true;
    }

    /** Pages count from 1, as the callers number them. */
    private void answer(List<PoiInfo> found, int pageNum, int pageCapacity) {
        final PoiResult result = new PoiResult();
        int from = (Math.max(pageNum, 1) - 1) * pageCapacity;
        result.totalPageNum = (found.size() + pageCapacity - 1) / pageCapacity;
        if (from < found.size()) {
            result.allPoi = new ArrayList<>(found.subList(from, Math.min(from + pageCapacity, found.size())));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        PlaceList.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
