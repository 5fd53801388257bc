/*
 * Shows the bicycling route from a start address to one or more receiver addresses on a Baidu map.
 * initUI centers the map on the App's stored coordinates, reads the start AddressInfo and the
 * ReceiverResp list from the intent, resets position and calls searchRoute. searchRoute fires one
 * biking search per leg, with this activity as the listener. Each successful result reaches
 * onGetBikingRouteResult, which draws it through a PlanMarkerOverlay whose start-icon calls
 * advance the shared position counter to pick a label. onStop tears down the overlay, the map, the
 * view and the RoutePlanSearch objects in mSearch and earlierSearches, and nulls the references.
 */
package com.ixrano.user.activities.order;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.common.App;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.util.map.BikingRouteOverlay;

import java.util.ArrayList;

/**
 * 查看路线
 */
public class OrderPlanActivity extends BaseActivity implements View.OnClickListener,
        OnGetRoutePlanResultListener {
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    private RoutePlanSearch mSearch = null;
    /**
     * Searches that mSearch held before a later leg replaced them during a multi-leg request; kept
     * so onStop can destroy them along with the current one.
     */
    private ArrayList<RoutePlanSearch> earlierSearches = new ArrayList<>();
    /**
     * Each successful result assigns a new overlay here, and onStop clears the one held at that
     * time.
     */
    BikingRouteOverlay bikingRouteOverlay;
    private LatLng start;//起点
    private ArrayList<ReceiverResp> reeciverResp; //终点
    /**
     * Read and advanced by PlanMarkerOverlay.getStartIcon to choose a marker label; reset to 0 in
     * initUI just before the searches start.
     */
    private int position = 0;


    @Override
    protected int getLayout() {
        return R.layout.activity_route;
    }

    @Override
    protected void initUI() {
        titleAdapter("查看地图", true, false);
        mMapView = (MapView) findViewById(R.id.mapView_rount);
        mMapView.showZoomControls(false);
        mBaidumap = mMapView.getMap();
        // Starts centered on the App's stored latitude and longitude at zoom 15; zoomToSpan later
        // reframes the map to a drawn route.
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(App.getInstance().latitude, App.getInstance().longitude)).zoom(15).build());
        mBaidumap.setMapStatus(mapStatus);

        if (getIntent() != null) {
            AddressInfo startAddress = (AddressInfo) getIntent().getSerializableExtra("start");
            // The receiver list is only cast when the extra is present; without it reeciverResp
            // stays null and searchRoute makes no search.
            if (getIntent().getSerializableExtra("end") != null) {
                reeciverResp = (ArrayList<ReceiverResp>) getIntent().getSerializableExtra("end");
            }
            if (startAddress != null) {
                start = new LatLng(startAddress.getLatitude(), startAddress.getLongitude());
            }
            // position must be 0 before any result arrives, since getStartIcon counts from it.
            position = 0;
            searchRoute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Release order is the overlay first, while it still has its map, then the map listener,
        // the view and finally the search objects. Each field is nulled so the checks here skip it
        // if onStop runs again.
        if (null != bikingRouteOverlay) {
            bikingRouteOverlay.setRouteLine(null);
            bikingRouteOverlay.removeFromMap();
            bikingRouteOverlay.setMap(null);
        }
        if (null != mBaidumap) {
            mBaidumap.setOnMarkerClickListener(null);
            mBaidumap = null;
        }
        if (null != mMapView) {
            mMapView.removeAllViews();
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        for (RoutePlanSearch search : earlierSearches) {
            search.destroy();
        }
        earlierSearches.clear();
        super.onStop();
    }


    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

        // A null result or any error code shows the not-found toast and stops here, so only
        // NO_ERROR results go on to be drawn.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // A fresh overlay for each result: with several legs, each result draws its own first
            // route line, and the final framing comes from whichever result was handled last.
            bikingRouteOverlay = new PlanMarkerOverlay(mBaidumap);
            // The overlay also serves as the marker click listener, replacing any earlier one.
            mBaidumap.setOnMarkerClickListener(bikingRouteOverlay);
            bikingRouteOverlay.setRouteLine(result.getRouteLines().get(0));
            bikingRouteOverlay.addToMap();
            bikingRouteOverlay.zoomToSpan();
        }

    }

    /**
     * Biking overlay that swaps the default start and end markers for views inflated from
     * map_view_fa, each with an icon and a label.
     */
    private class PlanMarkerOverlay extends BikingRouteOverlay {


        public PlanMarkerOverlay(BaiduMap map) {
            super(map);

        }

        @Override
        public BitmapDescriptor getStartIcon() {
            View view = LayoutInflater.from(OrderPlanActivity.this).inflate(R.layout.map_view_fa, null);
            ImageView address_iv = (ImageView) view.findViewById(R.id.address_img);
            // ic_dingwei is kept only in the sender case; the else branch overwrites it. With
            // position at 0, calls one to three get the receiver label and icon, call four gets
            // the sender label, and calls after four get the receiver label again, because the
            // count equals 4 only once.
            address_iv.setImageResource(R.mipmap.ic_dingwei);
            TextView address_tv = (TextView) view.findViewById(R.id.address);
            // every call counts one more start marker; the fourth one is the sender
            if ((position += 1) == 4) {
                address_tv.setText("发件地址");
            } else {
                address_tv.setText("收件地址");
                address_iv.setImageResource(R.mipmap.ic_dingweishoujian);
            }

            return BitmapDescriptorFactory
                    .fromView(view);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            // End markers always carry the receiver label and icon, whatever position holds.
            View view = LayoutInflater.from(OrderPlanActivity.this).inflate(R.layout.map_view_fa, null);
            TextView address_tv = (TextView) view.findViewById(R.id.address);
            ImageView address_iv = (ImageView) view.findViewById(R.id.address_img);
            address_iv.setImageResource(R.mipmap.ic_dingweishoujian);
            address_tv.setText("收件地址");
            Log.e("tag", "1111111111111111111111111111111111111111111111111111111111--------2222");
            return BitmapDescriptorFactory
                    .fromView(view);
        }
    }

    /**
     * Needs both a start point and a receiver list; with either missing, or an empty list, no
     * search is made and the map stays at its initial center.
     */
    private void searchRoute() {

        if (start != null && reeciverResp != null) {

            PlanNode stNode = PlanNode.withLocation(start);
            BikingRoutePlanOption bikingRoutePlanOption = new BikingRoutePlanOption();
            if (reeciverResp != null && reeciverResp.size() == 1) {

                // Coordinates are strings parsed with Double.parseDouble, so a non-numeric value
                // throws NumberFormatException and a null one throws NullPointerException before
                // any search starts.
                PlanNode enNode = PlanNode.withLocation(new LatLng(Double.parseDouble(reeciverResp.get(0).getReceiver_addr_latitude()), Double.parseDouble(reeciverResp.get(0).getReceiver_addr_longitude())));
                mSearch = RoutePlanSearch.newInstance();
                mSearch.setOnGetRoutePlanResultListener(OrderPlanActivity.this);
                // A single receiver is one leg, held only in mSearch.
                mSearch.bikingSearch(bikingRoutePlanOption.from(stNode).to(enNode));
            } else if (reeciverResp != null && reeciverResp.size() > 1) {

                // one search per leg: start -> first receiver, then receiver to receiver
                for (int i = 0; i < reeciverResp.size(); i++) {
                    // A new RoutePlanSearch is made for each leg. Afterwards mSearch refers to the
                    // last one created and earlierSearches holds the others, for onStop.
                    if (mSearch != null) {
                        earlierSearches.add(mSearch);
                    }
                    mSearch = RoutePlanSearch.newInstance();
                    mSearch.setOnGetRoutePlanResultListener(OrderPlanActivity.this);
                    if (i == 0) {
                        PlanNode enNode = PlanNode.withLocation(new LatLng(Double.parseDouble(reeciverResp.get(0).getReceiver_addr_latitude()), Double.parseDouble(reeciverResp.get(0).getReceiver_addr_longitude())));
                        mSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));

                    } else {
                        // For three receivers: i=0 searches start to receiver 0, i=1 receiver 0 to
                        // receiver 1, i=2 receiver 1 to receiver 2, so n receivers give n
                        // searches.
                        PlanNode enNode1 = PlanNode.withLocation(new LatLng(Double.parseDouble(reeciverResp.get(i - 1).getReceiver_addr_latitude()), Double.parseDouble(reeciverResp.get(i - 1).getReceiver_addr_longitude())));
                        PlanNode enNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(reeciverResp.get(i).getReceiver_addr_latitude()), Double.parseDouble(reeciverResp.get(i).getReceiver_addr_longitude())));
                        mSearch.bikingSearch(new BikingRoutePlanOption().from(enNode1).to(enNode2));
                    }
                }
            }
        }

    }
}
