// Stand-in helper (no Baidu class): the place list shipped as baidu-places.json, that the Baidu search, geocoding and location stand-ins answer from.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PlaceList {
    private static List<PoiInfo> places;

    private static class Place {
        String name;
        String address;
        String city;
        double latitude;
        double longitude;
    }

    public static synchronized List<PoiInfo> all() {
        if (places == null) {
            places = new ArrayList<>();
            Reader reader = new InputStreamReader(
                    PlaceList.class.getClassLoader().getResourceAsStream("baidu-places.json"), StandardCharsets.UTF_8);
            for (Place place : new Gson().fromJson(reader, Place[].class)) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address;
                info.city = place.city;
                info.location = new LatLng(place.latitude, place.longitude);
                places.add(info);
            }
        }
        return places;
    }

    /** Metres between two positions. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public static PoiInfo nearest(LatLng point) {
        PoiInfo nearest = null;
        for (PoiInfo place : all()) {
            if (nearest == null || distance(point, place.location) < distance(point, nearest.location)) {
                nearest = place;
            }
        }
        return nearest;
    }

    /** The street of an address such as 黄浦区人民大道200号: 人民大道. */
    public static String street(PoiInfo place) {
        return place.address.replaceFirst("^.*?[区县]", "").replaceFirst("\\d.*$", "");
    }

    /** 上海 and 上海市 are one city; a blank city matches any. */
    public static boolean sameCity(String city, String other) {
        return other == null || other.isEmpty() || city.contains(other) || other.contains(city);
    }

    /** A blank keyword matches any place. */
    public static boolean matches(PoiInfo place, String keyword) {
        return keyword == null || keyword.trim().isEmpty() || place.name.contains(keyword)
                || place.address.contains(keyword) || place.city.contains(keyword);
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
