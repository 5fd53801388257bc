// Stand-in for the Baidu location SDK's LocationClient (a device, plain): start() reports once the position set in the system property baidu.location.
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Ignored here, unlike the SDK: the scan span, coordinate type and address flag change
     * nothing, and start() reports once however the scan span is set.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        PlaceList.post(() -> {
            if (started) {
                BDLocation location = locate();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    /** baidu.location = latitude,longitude[,city]; by default the first place of the place list. */
    private static BDLocation locate() {
        PoiInfo first = PlaceList.all().get(0);
        String[] parts = System.getProperty("baidu.location",
                first.location.latitude + "," + first.location.longitude).split(",", 3);
        LatLng position = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        PoiInfo nearest = PlaceList.nearest(position);
        String city = parts.length > 2 ? parts[2].trim() : nearest.city;
        return new BDLocation(BDLocation.TypeGpsLocation, position.latitude, position.longitude, city,
                PlaceList.street(nearest), nearest.city + nearest.address);
    }
}
