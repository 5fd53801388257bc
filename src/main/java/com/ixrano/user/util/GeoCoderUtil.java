/*
 * Wraps one GeoCoder and passes its answers on to a single GeoCoderCallback. The constructor
 * registers this object as the GeoCoder's listener, so both the address and the coordinate
 * requests come back through the two overrides below. Results that arrive while no callback is set
 * are dropped, so the callback only has to be in place before the answer comes back. Call destroy
 * when done to free the GeoCoder.
 */
package com.ixrano.user.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 百度地理编码：地址转坐标、坐标转地址；没有结果时不回调
 */
public class GeoCoderUtil implements OnGetGeoCoderResultListener {

    public interface GeoCoderCallback {
        void onLocationResult(double latitude, double longitude);

        void onAddressResult(String address);
    }

    private final GeoCoder geoCoder;
    private GeoCoderCallback callback;

    public GeoCoderUtil() {
        geoCoder = GeoCoder.newInstance();
        // Both request kinds report here, so one callback object receives onLocationResult as well
        // as onAddressResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    public void setCallback(GeoCoderCallback callback) {
        this.callback = callback;
    }

    public void geocode(String address, String city) {
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    public void reverseGeocode(double latitude, double longitude) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    public void destroy() {
        geoCoder.destroy();
    }

    private boolean found(SearchResult result) {
        // This is the shared gate for both kinds of result: it needs a callback, a result object
        // and the NO_ERROR code.
        return callback != null && result != null && result.error == SearchResult.ERRORNO.NO_ERROR;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (found(result) && result.getLocation() != null) {
            callback.onLocationResult(result.getLocation().latitude, result.getLocation().longitude);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (found(result)) {
            callback.onAddressResult(result.getAddress());
        }
    }
}
