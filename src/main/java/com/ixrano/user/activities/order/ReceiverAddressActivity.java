/*
 * Lets the user pick a receiver address, either from the saved list fetched by the
 * "address.get_list" request or from Baidu place search in the current city. Text typed into the
 * search box drives the search. Keywords with a digit or "号" are first geocoded and then searched
 * within 3000 m of that point; other keywords go to a paged city search whose pages load as the
 * list is pulled. Both searches report to onGetPoiResult, which fills infoList, while the saved
 * list arrives in success. The shared page_no and keyword fields tie the refresh listener, the
 * text watcher and these callbacks together.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.SelectFromMapActivity;
import com.ixrano.user.adapter.SearchAddressAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.AddressListRequest;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.model.response.AddressListResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.GeoCoderUtil;
import com.ixrano.user.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the user's saved addresses while the search box is empty, and Baidu POI results for the
 * current city while it has text. Both feed the same adapter, switched by its setRowStyle/setTapMode flags.
 */
public class ReceiverAddressActivity extends BaseActivity implements OnGetPoiSearchResultListener, ResultCallback, RightViewClickListener {

    EditText search;
    SearchAddressAdapter searchAddressAdapter;
    PtrRecyclerView ptv_search;
    TextView tv_nocontent_search;
    RelativeLayout rl_address_list_search;
    /**
     * One option object is reused for every city search, and requestPoiSearchInCity overwrites its
     * city, keyword and page before each call.
     */
    PoiCitySearchOption citySearchOption;
    TextView cancel;
    /**
     * Last non-empty text from the search box; pull-to-refresh and the geocoder callback read this
     * field rather than the box itself.
     */
    String keyword;
    /**
     * Page of the city search being shown. Each new keyword and each pull-down reset it to 1,
     * pull-up raises it, and onGetPoiResult checks it to decide whether to clear old results.
     */
    int page_no;
    private GeoCoderUtil mSearch;
    private PoiSearch mPoiSearch = null;
    /**
     * Passed to the adapter and forwarded to the map picker. The initializer only holds when there
     * is no intent, because an intent without the "position" extra gives 0.
     */
    int type = 1;
    /**
     * Collects place results across the pages of one search and is cleared when a page 1 result
     * arrives.
     */
    private List<AddressInfo> infoList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_receiver_address;
    }

    @Override
    protected void initUI() {
        // The right side of the title shows the current city, and this screen is passed as the
        // listener whose rightViewClick opens the map picker.
        titleAdapter("收件地址", true, App.getInstance().city, ReceiverAddressActivity.this);
        cancel = ((TextView) findViewById(R.id.cancel));
        search = ((EditText) findViewById(R.id.search));
        if (getIntent() != null) {
            type = getIntent().getIntExtra("position", 0);
        }

        tv_nocontent_search = ((TextView) findViewById(R.id.tv_nocontent_search));
        rl_address_list_search = ((RelativeLayout) findViewById(R.id.rl_address_list_search));
        ptv_search = ((PtrRecyclerView) findViewById(R.id.ptv_search));
        ptv_search.setLayoutManager(new LinearLayoutManager(this));
        ptv_search.setDiviDer(this, 1);
        ptv_search.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is created once; the place and saved-address paths only switch its style and
        // tap flags and replace its data.
        searchAddressAdapter = new SearchAddressAdapter(this, type, 2, 2, 0);
        ptv_search.setAdapter(searchAddressAdapter);
        // The watcher added in init can call mSearch and mPoiSearch, so both are created right
        // after it, before any text can be typed.
        init();
        initSeasrch();
        if (mPoiSearch == null) {
            initPoiSearch();
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text lets the watcher hide this button and reload the saved list,
                // but only when a city is known; the next line reloads the saved list in any case.
                search.setText("");
                getData();
            }
        });
        // The box starts empty, so the saved addresses are the first content shown.
        getData();
    }

    private void init() {
        citySearchOption = new PoiCitySearchOption();

        ptv_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1 and turns pull-up back on, since onGetPoiResult may
                // have switched it off on the last page.
                page_no = 1;
                ptv_search.setMode(PullToRefreshBase.Mode.BOTH);
                // Both pull directions always use the city search, even when the results on screen
                // came from the nearby search.
                requestPoiSearchInCity(keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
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
                // Without a known city, typing does nothing: no search, no saved-list reload and
                // no change to the cancel button.
                if (TextUtils.isEmpty(App.getInstance().getCity())) {
                    return;
                }
                if (s.length() <= 0) {
                    cancel.setVisibility(View.GONE);
                    getData();
                } else {
                    cancel.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                    // Whitespace-only text shows the cancel button but starts no search, so the
                    // previous results stay on screen.
                    if (StringUtil.isBlank(keyword)) {
                        return;
                    }
                    // Matches any text with at least one digit, such as "长安街5号" or "88", and that
                    // text is geocoded; text such as "超市" goes straight to the city search.
                    Pattern pattern = Pattern.compile(".*\\d+.*");
                    Matcher matcher = pattern.matcher(keyword);
                    // Set before both branches because the nearby search also reports through
                    // onGetPoiResult, which clears old results only on page 1.
                    page_no = 1;
                    if (matcher.matches() || keyword.contains("号")) {
                        mSearch.geocode(keyword, App.getInstance().getCity());
                    } else {
                        requestPoiSearchInCity(keyword);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void getData() {
        // The saved list comes in one request, and success matches the tag passed here to route
        // the response.
        AddressListRequest request = new AddressListRequest("2");
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "address.get_list"), request, "address.get_list");
    }

    /**
     * 初始化百度PoiSearch
     */
    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * 初始化地图搜索
     */
    private void initSeasrch() {
        mSearch = new GeoCoderUtil();
        mSearch.setCallback(new GeoCoderUtil.GeoCoderCallback() {
            @Override
            public void onLocationResult(double latitude, double longitude) {
                // Searches for the stored keyword within 3000 m of the geocoded point and takes up
                // to 300 results in one page.
                mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword).location(new LatLng(latitude, longitude)).pageCapacity(300).radius(3000));
            }

            @Override
            public void onAddressResult(String result) {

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

    /**
     * The argument is the search keyword.
     */
    private void requestPoiSearchInCity(String searchKey) {
        // The city is read again on every call, so a change to the app city applies to the next
        // page or keyword.
        citySearchOption.city(App.getInstance().getCity());
        citySearchOption.keyword(searchKey);
        citySearchOption.pageNum(page_no);
        mPoiSearch.searchInCity(citySearchOption);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (ptv_search != null) {
            // The refresh is ended first so the spinner stops whatever the result, including empty
            // or failed searches.
            ptv_search.onRefreshComplete();
        }

        // An empty page 1 replaces the list with the "no match" text. An empty later page leaves
        // the pages already loaded on screen.
        if (result == null || result.getAllPoi() == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (page_no == 1) {
                if (ptv_search != null) {
                    ptv_search.setVisibility(View.GONE);
                    tv_nocontent_search.setText("未找到匹配结果");
                }
            }
        } else {
            if (ptv_search != null) {
                ptv_search.setVisibility(View.VISIBLE);
            }
            if (page_no == 1) {
                infoList.clear();
            }

            // If the box was cleared while the search ran, the result is dropped after clearing,
            // so it does not overwrite the saved addresses being reloaded.
            if (search != null && StringUtil.isBlank(search.getText().toString())) {
                return;
            }

            // On the last page pull-up is turned off. For example, with 3 pages in total, loading
            // page 3 leaves only pull-down.
            if (page_no >= result.getTotalPageNum()) {
                ptv_search.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ptv_search.setMode(PullToRefreshBase.Mode.BOTH);
            }

            for (PoiInfo poiInfo : result.getAllPoi()) {
                // Keeps only places whose city contains the app's city name, so "北京" keeps entries
                // whose city is "北京市". Other places are skipped.
                if (poiInfo.city.contains(App.getInstance().getCity())) {
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setAddreaa_exp(poiInfo.name);
                    addressInfo.setAddress(poiInfo.address);
                    if (poiInfo.location != null) {
                        addressInfo.setLatitude(poiInfo.location.latitude);
                        addressInfo.setLongitude(poiInfo.location.longitude);
                    }
                    // Place results have no house number, so this is set to empty.
                    addressInfo.setAddr_number("");
                    infoList.add(addressInfo);
                }
            }
            if (searchAddressAdapter != null) {
                // Tap mode 0 and row style 1 mark place rows; success sets 1 and 2 for saved
                // addresses.
                searchAddressAdapter.setTapMode(0);
                searchAddressAdapter.setRowStyle(1);
                searchAddressAdapter.setData(infoList);
            }

        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    @Override
    public void fail(CusModel result, String tag) {
        // This callback only receives the saved-address request here, so a failure hides the list
        // and shows the no-address text.
        if (ptv_search != null) {
            ptv_search.setVisibility(View.GONE);
            tv_nocontent_search.setText("暂无收件地址");
        }
    }

    @Override
    public void success(CusModel result, String apiTag) {
        if (ptv_search != null) {
            ptv_search.setVisibility(View.VISIBLE);
        }
        if (apiTag.equals("address.get_list")) {
            if (ptv_search != null) {
                // Both pull gestures are turned off because saved addresses come in one request
                // and have no pages.
                ptv_search.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            AddressListResponse response = JsonUtil.fromJson(result.getData().toString(), AddressListResponse.class);
            Type addressInfoTyppe = new TypeToken<List<AddressInfo>>() {
            }.getType();
            if (response == null || response.getList() == null || response.getList().size() == 0) {
                ptv_search.setVisibility(View.GONE);
                tv_nocontent_search.setText("暂无收件地址");
            } else {
                // The list field is turned back into text and parsed as a list of AddressInfo with
                // the type token, because a generic list type cannot be passed as a class.
                List<AddressInfo> addressInfos = JsonUtil.fromJson(response.getList().toString(), addressInfoTyppe);
                if (searchAddressAdapter != null) {
                    searchAddressAdapter.setTapMode(1);
                    searchAddressAdapter.setRowStyle(2);
                    searchAddressAdapter.setData(addressInfos);
                }
            }
        }
    }

    @Override
    public void rightViewClick() {
        // Opens the map picker with "from" set to 2 and the same "position" this screen was
        // started with.
        Intent intent = new Intent(this, SelectFromMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 2);
        bundle.putInt("position", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
