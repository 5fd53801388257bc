/*
 * Lets the user pick a sender address, either from tabbed address pages or by typing a keyword
 * that is searched in the current city held by App. Once a city is known, each text change chooses
 * a path: text with a digit or 号 is geocoded first, and the coordinates found drive a nearby POI
 * search, while other text runs a paged search in the city. Both searches report to
 * onGetPoiResult, which keeps results from the current city, merges pages into infoList and shows
 * or hides the search overlay. page_no and keyword are shared by the text watcher, the
 * pull-to-refresh handlers and the result handler. initUI must run init, initSeasrch and
 * initPoiSearch before any search can start.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.SelectFromMapActivity;
import com.ixrano.user.adapter.SearchAddressAdapter;
import com.ixrano.user.adapter.SenderAddressAdapter;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.common.App;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.GeoCoderUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own POI search listener and as the title bar's right-view listener, which opens
 * the map picker.
 */
public class SenderAddressActivity extends BaseActivity implements OnGetPoiSearchResultListener, RightViewClickListener {
    ViewPager mViewPager;
    TabLayout mTableLayout;
    PtrRecyclerView ptv_search;
    EditText search;
    TextView cancel;
    RelativeLayout rl_address_list_search;

    private GeoCoderUtil mSearch;//地理编码

    private PoiSearch mPoiSearch = null;//poi搜索
    SearchAddressAdapter searchAddressAdapter;//搜索结果

    SenderAddressAdapter addressAdapter;

    private List<AddressInfo> infoList = new ArrayList<>();

    /**
     * Current results page. It is set to 1 for each new keyword or pull-down and raised on
     * pull-up, and a value of 1 tells onGetPoiResult to replace the list rather than append to it.
     */
    int page_no;

    /**
     * Last non-empty text typed, reused by paging and by the nearby search that follows geocoding.
     */
    String keyword;

    /**
     * Must run before any text change, because requestPoiSearchInCity reuses the citySearchOption
     * created here.
     */
    private void init() {
        citySearchOption = new PoiCitySearchOption();
        ptv_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page_no = 1;
                 // Turns pull-up back on, since onGetPoiResult may have switched it off on the
                 // last page.
                 ptv_search.setMode(PullToRefreshBase.Mode.BOTH);
                 requestPoiSearchInCity(keyword);
              }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Asks for the next page of the same keyword, and onGetPoiResult appends it
                // because page_no is no longer 1.
                page_no++;
                requestPoiSearchInCity(keyword);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no known city, no search can be scoped, so typing does nothing, not even
                // showing the cancel button.
                if (TextUtils.isEmpty(App.getInstance().getCity()))
                  return;
                if (s.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                   keyword = s.toString();
                    // Text made only of whitespace shows the cancel button but starts no search.
                    if (StringUtil.isBlank(keyword)) {
                         return;
                    }
                    // Matches any text that holds at least one digit, so "Room 12" is geocoded
                    // while "Park" goes straight to a city search.
                    Pattern p = Pattern.compile(".*\\d+.*");
                    Matcher m = p.matcher(keyword);
                    // Reset before either path so that the coming result replaces the list.
                    page_no = 1;
                    if (m.matches() || keyword.contains("号")) {
                        mSearch.geocode(keyword, App.getInstance().getCity());
                     } else {
                        requestPoiSearchInCity(keyword);
                    }
                }
                else {
                    // Empty text, including the clearing done by the cancel button, hides the
                    // result overlay and the cancel button.
                    rl_address_list_search.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void initSeasrch() {
        mSearch = new GeoCoderUtil();
        mSearch.setCallback(new GeoCoderUtil.GeoCoderCallback() {
            @Override
            public void onLocationResult(double locationLat, double locationLong) {
                // The geocoded point becomes the centre of a search for the same keyword, with a
                // 3000 m radius and up to 300 results per page, and its answer reaches
                // onGetPoiResult like a city search.
                mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword).location(new LatLng(locationLat, locationLong)).pageCapacity(300)
                        .radius(3000));
            }

            @Override
            public void onAddressResult(String address) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The searches hold this screen as their listener until they are destroyed.
        mPoiSearch.destroy();
        mSearch.destroy();
        super.onDestroy();
    }

     PoiCitySearchOption citySearchOption;

    /**
     * 城市内检索
     *
     * @param seachKey 检索关键字
     */
    private void requestPoiSearchInCity(String seachKey) {
        // The city is read again on every call, so paging follows a change of city in App.
        citySearchOption.city(App.getInstance().getCity());
        citySearchOption.keyword(seachKey);
        citySearchOption.pageNum(page_no);
        mPoiSearch.searchInCity(citySearchOption);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sender_address;
    }

    @Override
    protected void initUI() {
        // Passing this as the right-view listener is how a tap on the title bar reaches
        // rightViewClick.
        titleAdapter("寄件地址", true, App.getInstance().city, this);
        cancel = (TextView) findViewById(R.id.cancel);
        search = (EditText) findViewById(R.id.search);
        mTableLayout = (TabLayout) findViewById(R.id.main_tab);
        mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
        addressAdapter = new SenderAddressAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(addressAdapter);
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);

        rl_address_list_search = (RelativeLayout) findViewById(R.id.rl_address_list_search);
        ptv_search = (PtrRecyclerView) findViewById(R.id.ptv_search);
        ptv_search.setLayoutManager(new LinearLayoutManager(this));
        ptv_search.setDiviDer(this, 1);
        ptv_search.setMode(PullToRefreshBase.Mode.BOTH);
        searchAddressAdapter = new SearchAddressAdapter(this, 0, 1, 1, 0);
        ptv_search.setAdapter(searchAddressAdapter);

        init();
        initSeasrch();
        // Creates the POI search only once, and it must exist before the first text change
        // triggers a search.
        if (mPoiSearch == null) {
            initPoiSearch();
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also runs onTextChanged, which hides the cancel button.
                search.setText("");
                rl_address_list_search.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Stops the refresh spinner first, so it ends on every outcome, including the early
        // returns.
        ptv_search.onRefreshComplete();
        // A reply that arrives after the box was emptied is dropped and the overlay hidden.
        if (search != null && StringUtil.isBlank(search.getText().toString())) {
            rl_address_list_search.setVisibility(View.GONE);
            return;
        }
        rl_address_list_search.setVisibility(View.VISIBLE);
        // An empty or missing later page keeps the list already shown. An empty first page (a new
        // keyword or a refresh) hides the list, as it does when nothing has been collected yet.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            if (page_no == 1 || infoList.size() == 0) {
                rl_address_list_search.setVisibility(View.GONE);
            }
            return;
        }
        // A not-found reply shows a toast and leaves the current list unchanged.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.showShortApp("未找到结果");
            return;
        }
        if (page_no == 1) {
            infoList.clear();
        }
        // For example, with 3 total pages, reaching page_no 3 allows only pull-down, so no further
        // page can be requested.
        if (page_no >= poiResult.getTotalPageNum()) {
            ptv_search.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ptv_search.setMode(PullToRefreshBase.Mode.BOTH);
        }
        for (PoiInfo info : poiResult.getAllPoi()) {
            // Keeps only places whose city contains the app's city name, so a page may add
            // nothing.
            if (info.city.contains(App.getInstance().getCity())) {
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setAddreaa_exp(info.name);
                addressInfo.setAddress(info.address);
                if (info.location != null) {
                    addressInfo.setLatitude(info.location.latitude);
                    addressInfo.setLongitude(info.location.longitude);
                }
                // The house number starts empty, and each entry carries only the name, address
                // and, when present, coordinates.
                addressInfo.setAddr_number("");
                infoList.add(addressInfo);
            }
        }
        // Covers a first page whose entries were all filtered out.
        if (infoList.size() == 0) {
            rl_address_list_search.setVisibility(View.GONE);
            return;
        }
        rl_address_list_search.setVisibility(View.VISIBLE);
        // Passes the whole accumulated list to the adapter, not just this page.
        searchAddressAdapter.setData(infoList);
    }
    /**
     * Only list results are used, and detail and indoor replies are ignored.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
    @Override
    public void rightViewClick() {
        // Opens the map picker and passes from = 1 in its extras.
        Intent intent = new Intent(this, SelectFromMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
