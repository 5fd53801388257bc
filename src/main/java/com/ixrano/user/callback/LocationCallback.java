package com.ixrano.user.callback;

import com.baidu.location.BDLocation;

/**
 * 
 * 百度定位回调
 * @Description: 百度定位回调接口
 */
public interface LocationCallback {
    /**
     * 定位结果
     *
     * @param bdLocation 定位结果，定位失败时为 null
     */
    void bdLocation(BDLocation bdLocation);
}
