/*
 * Shows the delivery progress steps of one order in a pull-to-refresh list and lets the user call
 * a number from a step. initUI reads orderId from the arguments, and getData, called from reBuild
 * and pull-down, posts order.get_schedule with it. success turns the reply's list array into
 * GetScheduleResponse items for the adapter. A phone tap from the adapter stores the number and
 * shows a confirm dialog, and doConfirm places the call once permission is granted.
 */
package com.ixrano.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.adapter.OrderProgressAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.response.GetScheduleResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PermissionUtils;
import com.ixrano.user.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderProgressFragment extends BaseFragment implements OrderProgressAdapter.PhoneClickListener, ResultCallback, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    /**
     * Dialog tag checked in doConfirm and getContentLayout.
     */
    private static final int phoneTag = 4104;

    public OrderProgressFragment() {
    }

    PtrRecyclerView ptr_orderprogress;
    OrderProgressAdapter orderProgressAdapter;
    String orderId, phone;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int CALL_PHONE_REQUEST = 122;

    /*跟踪配送*/
    private void getData() {
        // Without an order id nothing is requested, so a fragment created without arguments stays
        // empty.
        if (StringUtil.isBlank(orderId)) return;
        OrderInfoReq orderInfoReq = new OrderInfoReq(orderId);
        HttpClient.getInstance().postRequest(
                new CusModelCallback(OrderProgressFragment.this, "order.get_schedule"),
                orderInfoReq, "order.get_schedule");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderprogress;
    }

    @Override
    protected void destroyRes() {

    }

    @Override
    protected void initUI(View rootView) {

        ptr_orderprogress = (PtrRecyclerView) rootView.findViewById(R.id.ptr_orderprogress);
        ptr_orderprogress.setLayoutManager(new LinearLayoutManager(getActivity()));
        ptr_orderprogress.setDiviDer(getActivity(), 1);
        // Only pull-down is enabled, and onPullUpToRefresh is left empty to match.
        ptr_orderprogress.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptr_orderprogress.setOnRefreshListener(this);
        orderProgressAdapter = new OrderProgressAdapter(getActivity(), this);
        ptr_orderprogress.setAdapter(orderProgressAdapter);
        // The id is read after the views exist; nothing is fetched until reBuild or a pull-down
        // calls getData.
        if (getArguments() != null) orderId = getArguments().getString("orderId");//订单Id
    }

    @Override
    protected void reBuild() {
        getData();
    }

    @Override
    public void success(CusModel res, String tag) {
        // The refresh indicator is stopped for any reply, and replies that report failure are
        // dropped without touching the list.
        ptr_orderprogress.onRefreshComplete();
        if (!res.getSuccess()) return;
        if ("order.get_schedule".equals(tag)) {
            try {
                // Expects data to be an object holding a list array. A missing key or non-object
                // data throws JSONException, which is printed and leaves the previous list in
                // place.
                JSONObject jsonObject = new JSONObject(res.getData().toString());
                Type type = new TypeToken<List<GetScheduleResponse>>() {
                }.getType();
                List<GetScheduleResponse> responseList = JsonUtil.fromJson
                        (jsonObject.getJSONArray("list").toString(), type);
                orderProgressAdapter.setList(responseList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void fail(CusModel res, String tag) {
        ptr_orderprogress.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void phoneClick(String phone) {
        // The number is stored even when blank, so a blank tap also clears the number a previous
        // dialog would have used.
        this.phone = phone;
        if (StringUtil.isBlank(phone)) return;
        showFdmDialog(phoneTag);
        fdmDialog.setTexts("呼叫配送员", "确定", "取消");
    }

    @Override
    public void doConfirm(int tag) {
        super.doConfirm(tag);
        if (tag == phoneTag) {
            // Dials only when requestPermission returns true; a denial is reported by
            // onRequestPermissionsResult with a toast.
            if (StringUtil.isBlank(phone)) return;
            //权限认证
            if (PermissionUtils.requestPermission(this, "android.permission.CALL_PHONE", CALL_PHONE_REQUEST)) {
                Intent phoneintent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phone));
                startActivity(phoneintent);
            }
        }
    }

    @Override
    public void doCancel(int tag) {
        super.doCancel(tag);
    }

    @Override
    public View getContentLayout(int tag) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (tag == phoneTag) {
            // With no number, the base layout is used instead of an empty text view.
            if (StringUtil.isBlank(phone)) return super.getContentLayout(tag);
            TextView phoneContainer = new TextView(getActivity());
            phoneContainer.setLayoutParams(params);
            phoneContainer.setText(phone);
            phoneContainer.setTextColor(getResources().getColor(R.color.dialog_textcolor));
            phoneContainer.setTextSize(16);
            return phoneContainer;
        }
        return super.getContentLayout(tag);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE_REQUEST:
                if (!PermissionUtils.isAllGranted(grantResults)) {
                    ToastUtil.showLong("请到权限管理软件中手动打开拨打电话权限");
                    return;
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
