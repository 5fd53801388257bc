/*
 * Shows the current position of a delivery courier on a Baidu map. initUI reads order_id and
 * crowd_id from the intent extras. Only when both are non-blank does it post a request tagged
 * "order.get_crowd_position". success() parses the reply and passes its latitude and longitude
 * strings to location(), which recentres the map at zoom 16 and adds a marker. mBaiduMap is
 * assigned in initUI before the request is sent. Failed replies are ignored, so the map keeps its
 * default view.
 */
package com.ixrano.user.activities.other;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.GetCrowdPositionRequest;
import com.ixrano.user.model.response.GetCrowdPositionResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.StringUtil;

public class CrowdPositionActivity extends BaseActivity implements ResultCallback{


    MapView mapView;
    private BaiduMap mBaiduMap;
    /**
     * Last position that had both coordinates non-zero; the marker is drawn only while this is
     * non-null.
     */
    private LatLng locationLatLng;
    MapStatus status = null;
    String order_id ;
    String crowd_id;

    /**
     * Takes the coordinates as raw strings from the response. Blank input returns without touching
     * the map, and a parse failure or map error is swallowed by the catch below.
     */
    private void location(String latitude,String longitude){
        if(StringUtil.isBlank(latitude))
            return;

        if(StringUtil.isBlank(longitude))
            return;

        double lat = 0;
        double lng = 0;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
            MapStatus.Builder builder;
            // A zero in either coordinate counts as no fix. For example, "0" and "116.4" only
            // apply zoom 16 and leave the map centre where it was.
            if((lng == 0)||(lat == 0)) {
                builder = new MapStatus.Builder();
                builder.zoom(16.0f);
            }else {
                locationLatLng = new LatLng(lat, lng);
                builder = new MapStatus.Builder().target(locationLatLng).zoom(16.0f);
            }
            status = builder.build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));

            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.wk_touxiang);
            // Skipped when no non-zero position has been seen, so no marker is ever placed at 0,0.
            if(mCurrentMarker != null && locationLatLng != null) {
                OverlayOptions markerOption = new MarkerOptions()
                        .position(locationLatLng)
                        .icon(mCurrentMarker);
                if(markerOption != null)
                    mBaiduMap.addOverlay(markerOption);
            }
        } catch (Exception e) {
            // 坐标无效或地图出错时忽略
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_driver;
    }

    @Override
    protected void initUI() {
        titleAdapter("查看配送员位置",true,false);
        mapView = (MapView)findViewById(R.id.mapView_rount);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();

        // With no extras, or a blank order or courier id, no request is made and the map stays
        // unlocated.
        if(getIntent().getExtras()!=null) {
            Bundle bundle = getIntent().getExtras();
            order_id = bundle.getString("order_id");
            crowd_id = bundle.getString("crowd_id");

            if(StringUtil.isBlank(order_id))
                return;
            if(StringUtil.isBlank(crowd_id))
                return;

            GetCrowdPositionRequest getCrowdPositionRequest = new GetCrowdPositionRequest(order_id,crowd_id);
            HttpClient.getInstance().postRequest(new CusModelCallback(this,"order.get_crowd_position"),getCrowdPositionRequest,"order.get_crowd_position");
        }
    }

    @Override
    public void success(CusModel model, String tag) {
        // An unsuccessful reply leaves the map as it is.
        if(!model.getSuccess()){
            return;
        }
        if("order.get_crowd_position".equals(tag)) {
            GetCrowdPositionResponse getCrowdPositionResponse=  JsonUtil.fromJson(model.getData().toString(),GetCrowdPositionResponse.class);

            location(getCrowdPositionResponse.getLatitude(),getCrowdPositionResponse.getLongitude());
        }
    }

    @Override
    public void fail(CusModel model, String tag) {

    }

    @Override
    protected void onDestroy() {
        // Releases the map view before the activity itself is torn down.
        mapView.onDestroy();
        super.onDestroy();
    }
}
