/*
 * Lets the user choose an address from a Baidu map and a list of nearby points of interest, then
 * hands it to AddAddressActivity. initUI builds the title, list, map and POI search, and the map
 * is first centred on App's stored coordinates. On the first onStart a delayed message starts
 * location. bdLocation then recentres the map, searches near the user, and installs a touch
 * listener that reverse-geocodes the map centre after each drag. The geocoder callback trims the
 * address into a keyword and searches again. onGetPoiResult fills the list and preselects its
 * first entry into info, which the confirm button sends.
 */
package com.ixrano.user.activities.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.AddressAdapter2;
import com.ixrano.user.callback.LocationCallback;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.common.App;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.util.GeoCoderUtil;
import com.ixrano.user.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectFromMapActivity extends BaseActivity implements OnGetPoiSearchResultListener, LocationCallback {
    /**
     * address, position and from come from the intent extras; from and position are passed on
     * unchanged at confirm.
     */
    String address;
    int position;
    private int from;
    private MapView mMapView;             //百度地图
    private BaiduMap mBaiduMap;                 //地图控制器
    private ListView lv_address;          //自动搜索列表
    private TextView tv_nocontent_auto;          //无结果的列表

    private PoiSearch mPoiSearch = null;        //poi 中心搜索对象	主要用来查找地址使用
    private List<AddressInfo> infoList = new ArrayList<AddressInfo>();//地址的集合
    /**
     * Makes sure the delayed location start is posted only once, however often onStart runs.
     */
    private boolean isLocationed = false;      //是否定位
    private AddressAdapter2 adapter_auto;//自动搜索的适配器

    private ImageView img_back_to_start;                           //回到定位点的按钮
    private GeoCoderUtil geoCoderUtil = new GeoCoderUtil();
    /**
     * Set to the map centre when a drag ends; until then it is null and a geocoder-driven search
     * is skipped.
     */
    private com.baidu.mapapi.model.LatLng center = null;           //地图中心点
    private String searchKey = null;
    /**
     * The user's last known position, null when App has no fix; the back-to-start button does
     * nothing while it is null.
     */
    private LatLng currentLatlng;
    /**
     * The address confirm sends. It is set to the first POI of each search result, or to the
     * adapter's selection on a list tap, and cleared when that tap is refused. Confirm is refused
     * while it is null.
     */
    private AddressInfo info;

    /**
     * Starts as App's city; onAddressResult may change it to the city part of a geocoded address,
     * and the handler refuses list picks when it differs from App's city.
     */
    private String currentCity = App.getInstance().getCity();           //当前定位城市

    @Override
    protected int getLayout() {
        return R.layout.activity_map;
    }

    @Override
    protected void initUI() {
        initTop();                                 //初始化标题
        initView();      //初始化自动搜索列表
        initMap();
        initPoiSearch();
    }


    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void initMap() {
        // mMapView is only found in initView, so initUI must call initView before initMap.
        mBaiduMap = mMapView.getMap();
        double latitude = App.getInstance().latitude;
        double longitude = App.getInstance().longitude;
        MapStatusUpdate msu = null;
        // A zero latitude or longitude counts as no fix, so the map keeps its default centre and
        // only the zoom is set.
        if (longitude != 0 && latitude != 0) {
            currentLatlng = new LatLng(latitude, longitude);
            msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(currentLatlng).zoom(16).build());
        } else {
            msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16).build());
        }

        mBaiduMap.setMapStatus(msu);

        // 隐藏缩放按钮
        mMapView.showZoomControls(false);
    }

    private void initTop() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave from and position at 0 and address null.
            from = bundle.getInt("from");
            address = bundle.getString("address");
            position = bundle.getInt("position");
        }
        titleAdapter("地图选址", true, "确定", new RightViewClickListener() {
            @Override
            public void rightViewClick() {
                if (info == null) {
                    ToastUtil.showShortApp("请选择地址");
                    return;
                }
                Intent intent = new Intent(SelectFromMapActivity.this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", from);
                bundle.putSerializable("info", info);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        lv_address = (ListView) findViewById(R.id.lv_address);

        tv_nocontent_auto = (TextView) findViewById(R.id.tv_nocontent_auto);
        mMapView = (MapView) findViewById(R.id.mapView);
        // initMap runs after this and hides the zoom controls again, so they stay hidden.
        mMapView.showZoomControls(true);

        img_back_to_start = (ImageView) findViewById(R.id.img_back_to_start);
        img_back_to_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前详细地址
                if (currentLatlng != null) {
                    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(currentLatlng).zoom(16).build());
                    mBaiduMap.animateMapStatus(msu);
                    // Searches near the user's position, with App's street as the keyword.
                    requestPoiSearchNearBy(currentLatlng, App.getInstance().street);
                }
            }
        });

        // The adapter gets the handler so it can report list selections back to this activity.
        adapter_auto = new AddressAdapter2(this, handler);
        lv_address.setAdapter(adapter_auto);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 comes from onStart's delayed message and starts location with this activity
            // as callback; any other value is handled as a list selection.
            if (msg.what == 0) {
                App.getInstance().setILocationCallBack(SelectFromMapActivity.this);
                App.getInstance().startLocation();
            } else {
                //从列表点击 跳转到地图页面指定位置
                info = adapter_auto.getSelectedAddress();
                if (info != null) {
                    // A pick is refused when currentCity no longer matches App's city; info is
                    // cleared so confirm then shows its toast.
                    if (!currentCity.equals(App.getInstance().getCity())) {
                        ToastUtil.showShortApp("超出配送范围,请重新选择");
                        info = null;
                        return;
                    }
                    LatLng ll = new LatLng(info.getLatitude(), info.getLongitude());
                    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(16).build());
                    mBaiduMap.animateMapStatus(msu);
                }
            }
        }
    };


    /**
     * Hides both the list and the empty tip while the search runs, and onGetPoiResult shows one of
     * them again. A null location or keyword skips the search and leaves both hidden.
     */
    private void requestPoiSearchNearBy(com.baidu.mapapi.model.LatLng location, String keyword) {
        lv_address.setVisibility(View.GONE);

        tv_nocontent_auto.setVisibility(View.GONE);
        if (location != null && keyword != null) {
            // Up to 100 results within 1000 m, nearest first, page number 1.
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(location)
                    .keyword(keyword)
                    .radius(1000).pageCapacity(100)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .pageNum(1));
        }
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A missing result or a null POI list shows the empty tip instead of the list.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            lv_address.setVisibility(View.GONE);
            tv_nocontent_auto.setVisibility(View.VISIBLE);
        } else {
            lv_address.setVisibility(View.VISIBLE);
            tv_nocontent_auto.setVisibility(View.GONE);
            // Each result replaces the previous list instead of adding to it.
            infoList.clear();
            for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                if (poiInfo != null) {
                    AddressInfo info = new AddressInfo();
                    info.setAddr_number(poiInfo.name);
                    info.setAddress(poiInfo.address);
                    info.setLatitude(poiInfo.location.latitude);
                    info.setLongitude(poiInfo.location.longitude);
                    // The first POI is marked selected and stored in the field, so confirm works
                    // without a tap; the local info here shadows the field.
                    if (poiInfo == poiResult.getAllPoi().get(0)) {
                        info.setIsSelected(true);
                        this.info = info;
                    }
                    infoList.add(info);
                }
            }
            adapter_auto.setData(infoList);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    @Override
    protected void onDestroy() {
        // The map is destroyed and nulled, and the geocoder and POI search are released, before
        // the base teardown.
        mMapView.onDestroy();
        mMapView = null;
        geoCoderUtil.destroy();
        mPoiSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The callback is set again on each onStart.
        geoCoderUtil.setCallback(new GeoCoderUtil.GeoCoderCallback() {
            @Override
            public void onLocationResult(double latitude, double longitude) {

            }

            @Override
            public void onAddressResult(String address) {
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                searchKey = address;
                //判断城市
                if (searchKey.contains("市")) {
                    // Example: "A市B区C路D号" gives city "A市", and the next step cuts the keyword to
                    // "C路".
                    currentCity = searchKey.substring(0, searchKey.indexOf("市") + 1);
                }
                //去除城市和区

                if (searchKey.contains("区") && searchKey.indexOf("路") > searchKey.indexOf("区")) {
                    // Keeps the text after 区 up to and including 路, and only when 路 comes after 区.
                    searchKey = searchKey.substring(searchKey.indexOf("区") + 1, searchKey.indexOf("路") + 1);
                }
                if (searchKey.contains("G")) {
                    // Keeps the text after "("; with no "(" indexOf is -1, so the whole string is
                    // kept.
                    searchKey = searchKey.substring(searchKey.indexOf("(") + 1, searchKey.length());
                }
                if (searchKey.contains(")")) {
                    searchKey = searchKey.replace(")", "");
                }
                requestPoiSearchNearBy(center, searchKey);
            }
        });
        // Recreates the POI search if it is null.
        if (mPoiSearch == null) {
            initPoiSearch();
        }
        if (!isLocationed) {
            // Starts location after one second through the handler's what 0 branch.
            handler.sendEmptyMessageDelayed(0, 1000);
            isLocationed = true;
        }
    }

    @Override
    public void bdLocation(BDLocation bdLocation) {
        // Any exception in this callback is swallowed, so a failure leaves the map as it was.
        try {
            // The centre is taken from App's stored coordinates, not read from bdLocation.
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(App.getInstance().latitude, App.getInstance().longitude)).zoom(16).build());
            if (mBaiduMap != null && msu != null) {
                mBaiduMap.setMapStatus(msu);
                currentLatlng = new LatLng(App.getInstance().latitude, App.getInstance().longitude);
                mBaiduMap.animateMapStatus(msu);
                requestPoiSearchNearBy(currentLatlng, App.getInstance().street);
            }
            if (mBaiduMap != null && bdLocation != null) {
                // Installed only once a location has arrived; each later location replaces the
                // listener.
                mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                    @Override
                    public void onTouch(MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (adapter_auto != null) {
                                // A drag clears the list selection, though the info field keeps
                                // its value until the next search result.
                                adapter_auto.clearSelection();
                            }
                            center = mBaiduMap.getMapStatus().target;
                            geoCoderUtil.reverseGeocode(center.latitude, center.longitude);
                        }
                    }
                });
            }

        } catch (Exception e) {

        }
    }
}
