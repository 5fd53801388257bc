// Stand-in for the Baidu map SDK's OverlayOptions (plain): what BaiduMap.addOverlay makes an overlay of.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
