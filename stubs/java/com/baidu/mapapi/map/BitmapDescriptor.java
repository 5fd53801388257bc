// Stand-in for the Baidu map SDK's BitmapDescriptor (plain): a marker icon, never drawn here.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
