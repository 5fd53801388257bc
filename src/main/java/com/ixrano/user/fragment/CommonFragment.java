/*
 * Lists the user's saved addresses in a list without pull-to-refresh. initUI sends a single
 * AddressListRequest("1") tagged "address.get_list". success parses the payload into an
 * AddressListResponse, re-parses its inner list into AddressInfo items, and feeds them to the
 * adapter, showing the empty-state text when there are none. fail always switches to the
 * empty-state text.
 */
package com.ixrano.user.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.adapter.SearchAddressAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.AddressListRequest;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.model.response.AddressListResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends BaseFragment implements ResultCallback {


    PtrRecyclerView ptv_search;
    SearchAddressAdapter searchAddressAdapter;
    private List<AddressInfo> infoList = new ArrayList<>();

    TextView tv_nocontent_search;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initUI(View v) {
        ptv_search = (PtrRecyclerView)v.findViewById(R.id.ptv_search);
        tv_nocontent_search = (TextView)v.findViewById(R.id.tv_nocontent_search);
        ptv_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        ptv_search.setDiviDer(this.getActivity(),1);
        // With refresh disabled, the request in initUI is the only load this fragment makes.
        ptv_search.setMode(PullToRefreshBase.Mode.DISABLED);
        searchAddressAdapter = new SearchAddressAdapter(this.getActivity(),0,1,2,1);
        ptv_search.setAdapter(searchAddressAdapter);

        AddressListRequest request = new AddressListRequest("1");

        // Sent from initUI, so it runs only when BaseFragment first inflates the cached view.
        HttpClient.getInstance().postRequest(new CusModelCallback(CommonFragment.this, "address.get_list"), request, "address.get_list");
    }

    @Override
    protected void destroyRes() {

    }

    @Override
    protected void reBuild() {

    }

    @Override
    public void success(CusModel model, String tag) {
        if (tag.equals("address.get_list")) {
            // Resets to the list view first, so an empty state left by an earlier failure does not
            // stick after a good response.
            if (null != ptv_search) {
                ptv_search.onRefreshComplete();
                tv_nocontent_search.setVisibility(View.GONE);
                ptv_search.setVisibility(View.VISIBLE);
            }
            // An unsuccessful response keeps the list visible with the adapter's previous
            // contents.
            if (model.getSuccess()) {
                AddressListResponse response = JsonUtil.fromJson(model.getData().toString(), AddressListResponse.class);
                // 取出列表
                Type type = new TypeToken<List<AddressInfo>>() {
                }.getType();
                // The inner list is serialized again and parsed with a TypeToken, so the elements
                // come back as AddressInfo and not as generic maps.
                List<AddressInfo> list = JsonUtil.fromJson(response.getList().toString(), type);
                // The adapter receives the list even when it is empty, which replaces any earlier
                // rows.
                searchAddressAdapter.setData(list);
                if (list == null || list.size() == 0) {
                    tv_nocontent_search.setVisibility(View.VISIBLE);
                    ptv_search.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void fail(CusModel model, String tag) {
        // Any failure shows the empty state, whatever was loaded before.
        if (ptv_search != null) {
            ptv_search.onRefreshComplete();
            tv_nocontent_search.setVisibility(View.VISIBLE);
            ptv_search.setVisibility(View.GONE);
        }
    }
}
