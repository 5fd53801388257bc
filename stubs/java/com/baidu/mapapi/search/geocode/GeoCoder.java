// Stand-in for the Baidu search SDK's GeoCoder (working): geocodes from the shipped place list, on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    /** A reverse geocode finds no place farther than this, in metres. */
    private static final double REACH = 50000;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The place whose address holds the given one (or the reverse), else the first on its street. */
    public boolean geocode(GeoCodeOption option) {
        String address = option.address == null ? "" : option.address.trim();
        PoiInfo found = null;
        if (!address.isEmpty()) {
            found = find(address, option.city, false);
            if (found == null) {
                found = find(address, option.city, true);
            }
        }
        final GeoCodeResult result = new GeoCodeResult();
        if (found != null) {
            result.location = found.location;
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        PlaceList.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /** The address of the nearest place. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        PoiInfo nearest = option.location == null ? null : PlaceList.nearest(option.location);
        if (nearest != null && PlaceList.distance(option.location, nearest.location) <= REACH) {
            result.address = nearest.city + nearest.address;
            result.location = option.location;
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        PlaceList.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    private static PoiInfo find(String address, String city, boolean byStreet) {
        for (PoiInfo place : PlaceList.all()) {
            String street = PlaceList.street(place);
            if (PlaceList.sameCity(place.city, city) && (byStreet
                    ? !street.isEmpty() && address.contains(street)
                    : place.address.contains(address) || address.contains(place.address))) {
                return place;
            }
        }
        return null;
    }

    public void destroy() {
        listener = null;
    }
}
