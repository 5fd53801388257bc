/*
 * Shows a list of nearby places around the location held in the App singleton, using Baidu's POI
 * search. initUI wires the list, creates the search client with this fragment as its result
 * listener, and starts one nearby search keyed by the stored street name. Results arrive in
 * onGetPoiResult, which turns each POI into an AddressInfo in infoList and hands the list to the
 * adapter. When the result is empty, the list is hidden and a no-results message is shown instead.
 */
package com.ixrano.user.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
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
import com.ixrano.user.adapter.SearchAddressAdapter;
import com.ixrano.user.callback.LocationCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class NearByFragment extends BaseFragment implements OnGetPoiSearchResultListener, LocationCallback {

    /**
     * Receives infoList on every successful POI result.
     */
    SearchAddressAdapter searchAddressAdapter;
    /**
     * Reused across results: cleared and refilled rather than replaced, and the same instance is
     * passed to the adapter each time.
     */
    private List<AddressInfo> infoList = new ArrayList<>();
    PtrRecyclerView ptv_search;
    TextView tv_nocontent_search;
    //附近位置搜索
    private PoiSearch mPoiSearch = null;

    @Override
    protected void reBuild() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_by;
    }

    @Override
    protected void initUI(View root) {
        ptv_search = (PtrRecyclerView) root.findViewById(R.id.ptv_search);
        tv_nocontent_search = (TextView) root.findViewById(R.id.tv_nocontent_search);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        ptv_search.setLayoutManager(linearLayoutManager);
        ptv_search.setDiviDer(getActivity(), 1);
        ptv_search.setMode(PullToRefreshBase.Mode.DISABLED);
        searchAddressAdapter = new SearchAddressAdapter(getActivity(), 0, 1, 1, 0);
        ptv_search.setAdapter(searchAddressAdapter);
        // Must run before requestPoiSearchNearBy, which dereferences mPoiSearch without a null
        // check.
        initPoiSearch();
        // Coordinates and street come from the App singleton as they stand when the view is built;
        // the street string is used as the search keyword, not as a display label.
        double latitude = App.getInstance().latitude;
        double longitude = App.getInstance().longitude;
        LatLng latLng = new LatLng(latitude, longitude);
        String addr = App.getInstance().street;
        //发起附近搜索
        requestPoiSearchNearBy(latLng, addr);
    }

    @Override
    protected void destroyRes() {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult != null && poiResult.getAllPoi() != null) {
            // Clearing first makes a repeated callback replace the list instead of appending to
            // it.
            infoList.clear();
            // Both views are only assigned in initUI, so a result arriving without them skips the
            // visibility switch.
            if (ptv_search != null) {
                ptv_search.setVisibility(View.VISIBLE);
                tv_nocontent_search.setVisibility(View.GONE);
            }
            for (PoiInfo poi :
                    poiResult.getAllPoi()) {
                if (poi != null) {
                    AddressInfo info = new AddressInfo();
                    info.setAddreaa_exp(poi.name);
                    info.setAddress(poi.address);
                    // A POI without a location keeps whatever coordinates AddressInfo starts with.
                    if (poi.location != null) {
                        info.setLatitude(poi.location.latitude);
                        info.setLongitude(poi.location.longitude);
                    }
                    infoList.add(info);
                }
            }
            searchAddressAdapter.setData(infoList);
        } else {
            if (ptv_search != null) {
                ptv_search.setVisibility(View.GONE);
                tv_nocontent_search.setVisibility(View.VISIBLE);
                tv_nocontent_search.setText("没有搜索到附近到地址");
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }


    /**
     * 百度提供附近的搜索
     */
    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        // Registers this fragment so that searchNearby results are delivered to onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void requestPoiSearchNearBy(LatLng latLng, String keyword) {
        // A null street or position sends no request, so no callback follows and neither the list
        // nor the empty message changes.
        if (latLng != null && keyword != null) {
            // One page of up to 100 places within a 1000 metre radius (Baidu's unit), sorted
            // nearest first.
            int radius = 1000;
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(latLng)
                    .keyword(keyword)
                    .radius(radius)
                    .pageCapacity(100)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .pageNum(1));
        }

    }

    @Override
    public void bdLocation(BDLocation bdLocation) {
        // Only a missing location is handled; a non-null fix does not change the view or restart
        // the search.
        if (bdLocation == null) {
            tv_nocontent_search.setVisibility(View.VISIBLE);
            tv_nocontent_search.setText("请手动开启定位权限");
        }
    }
}
