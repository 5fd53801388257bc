/*
 * Wraps one LocationClient. Register a listener, pass an option to setOption (getPollingOption
 * gives one ready to use), then call startLocation; stopLocation and unregisterListener end the
 * updates. Fixes reach the registered BDLocationListener, not these methods.
 */
package com.ixrano.user.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位
 */
public class LocationHelper {
    private final LocationClient client;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * bd09ll 坐标、带地址、每 3 秒定位一次
     */
    public LocationClientOption getPollingOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // The scan span is in milliseconds, so 3000 gives the three-second interval; the option
        // only takes effect after setOption.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        return option;
    }

    public void setOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void startLocation() {
        client.start();
    }

    public void stopLocation() {
        client.stop();
    }
}
