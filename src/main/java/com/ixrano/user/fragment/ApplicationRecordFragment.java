/*
 * Shows the user's invoice application records in a pull-to-refresh list. initUI builds the list
 * and calls getData, which posts an empty MemberRequest; the network callback then calls success
 * or fail, and both end the refresh animation. success parses the payload into an
 * OrderListResponse wrapper, then its inner list into InvoiceListResponse items, and switches
 * between the empty-state text and the list. Pulling down sends the same request again.
 */
package com.ixrano.user.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.adapter.ApplicationRecordAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.InvoiceListResponse;
import com.ixrano.user.model.response.OrderListResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.List;

public class ApplicationRecordFragment extends BaseFragment implements ResultCallback, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Used both as the endpoint name and as the callback tag for the request.
     */
    private static final String method = "invoice.records";
    /**
     * Holds the last parsed records; if a later response has no list, this field keeps its
     * previous value, so the earlier records are shown again.
     */
    List<InvoiceListResponse> list;
    ApplicationRecordAdapter applicationRecordAdapter;
    PtrRecyclerView ptr_application_record;
    TextView nodata;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_application_record;
    }

    @Override
    protected void initUI(View view) {
        nodata = (TextView)view.findViewById(R.id.nodata);
        ptr_application_record = (PtrRecyclerView)view.findViewById(R.id.ptr_application_record);
        ptr_application_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        ptr_application_record.setDiviDer(getActivity(),15);
        // Only pull-down is enabled, so there is no load-more from the bottom.
        ptr_application_record.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptr_application_record.setOnRefreshListener(this);
        applicationRecordAdapter = new ApplicationRecordAdapter(getActivity());
        ptr_application_record.setAdapter(applicationRecordAdapter);

        // Runs once per fragment instance, because BaseFragment calls initUI only when it first
        // inflates the cached root view.
        getData();
    }

    private void getData() {
        MemberRequest request = new MemberRequest();
        HttpClient.getInstance().postRequest(new CusModelCallback(this, method), request, method);
    }

    @Override
    protected void destroyRes() {

    }

    @Override
    protected void reBuild() {

    }

    @Override
    public void success(CusModel model, String tag) {
        // Stops the refresh indicator before the early returns below, so it never stays spinning
        // on an empty payload.
        ptr_application_record.onRefreshComplete();

        if (model.getData() == null) {
            return;
        }

        // Only the wrapper's list field is used; it is serialized back to a string and parsed
        // again below with the element type.
        OrderListResponse response = JsonUtil.fromJson(model.getData().toString(), OrderListResponse.class);
        // 取出列表
        Type type = new TypeToken<List<InvoiceListResponse>>() {
        }.getType();

        if (response.getList() != null) {
            list = JsonUtil.fromJson(response.getList().toString(), type);
        }

        // A missing or empty list hides the RecyclerView and shows the nodata text instead.
        if (list == null || list.size() == 0){
            nodata.setVisibility(View.VISIBLE);
            ptr_application_record.setVisibility(View.GONE);
            return;
        }
        nodata.setVisibility(View.GONE);
        ptr_application_record.setVisibility(View.VISIBLE);
        applicationRecordAdapter.setData(list);

    }

    @Override
    public void fail(CusModel model, String tag) {
        // A failure only stops the indicator and leaves the current content on screen.
        ptr_application_record.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }


}
