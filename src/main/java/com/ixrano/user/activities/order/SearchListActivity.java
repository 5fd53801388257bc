/*
 * Searches the user's orders by a typed keyword and lists the matches, with row actions to cancel,
 * pay for or evaluate an order. The search button posts one "order.get_list" request for page 1,
 * and success replaces the list with the result. Cancelling goes through a confirm dialog. The
 * order id is kept as the dialog's extra, doConfirm sends "order.cancel", and on its success
 * CancelOrderActivity opens with that same extra.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.OrderListAdapter;
import com.ixrano.user.callback.ItemClickListener;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.OrderRequest;
import com.ixrano.user.model.response.OrderListResponse;
import com.ixrano.user.model.response.OrderResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity implements ResultCallback, ItemClickListener {
    private LinearLayout ll_back;

    private EditText search_edit;

    private PtrRecyclerView orderList;
    private OrderListAdapter adapter;
    private Button search_btn;
    /**
     * Rows handed to the adapter; each successful search refills this list in place.
     */
    private List<OrderResponse> responseList = new ArrayList<>();
    /**
     * Marks the cancel dialog in doConfirm and getContentLayout.
     */
    private static final int cancelTag = 0x1007;
    private TextView nodata;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initUI() {
        nodata = (TextView) this.findViewById(R.id.nodata);
        orderList = (PtrRecyclerView) this.findViewById(R.id.order_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setDiviDer(this, 20);
        orderList.setLayoutManager(layoutManager);
        // Pull gestures are off because each search loads only page 1.
        orderList.setMode(PullToRefreshBase.Mode.DISABLED);

        adapter = new OrderListAdapter(this, this);
        orderList.setAdapter(adapter);

        search_edit = (EditText) this.findViewById(R.id.search_edit);

        ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        search_btn = (Button) this.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text shows a hint toast and sends nothing.
                if (StringUtil.isBlank(search_edit.getText().toString())) {
                    ToastUtil.showShortApp("请输入搜索内容");
                } else {
                    getData();
                    DensityUtil.hideKeyboard(search_edit);
                }

            }
        });
    }


    public void getData() {
        OrderRequest request = new OrderRequest();
        request.setKeywords(search_edit.getText().toString());
        // These filters are the same for every search; only the keywords come from the box.
        request.setOrder_status_type("99");
        request.setOrder_type(1);
        request.setPage(1);
        request.setDateflag("0");
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.get_list"), request, "order.get_list");
    }

    @Override
    public void success(CusModel result, String apiTag) {
        if ("order.get_list".equals(apiTag)) {
            if (result.getData() != null) {
                // Cleared before parsing, so new results replace the previous search instead of
                // being added to it.
                responseList.clear();
                OrderListResponse response = JsonUtil.fromJson(result.getData().toString(), OrderListResponse.class);
                Type orderInfoTyppe = new TypeToken<List<OrderResponse>>() {
                }.getType();
                if (response.getList() != null) {
                    // An empty list shows the no-data text, and a missing list does the same in
                    // the branch below.
                    nodata.setVisibility(response.getList().size() == 0 ? View.VISIBLE : View.GONE);
                    // The list field is turned back into text and parsed into OrderResponse items
                    // with the type token.
                    List<OrderResponse> orderInfos = JsonUtil.fromJson(response.getList().toString(), orderInfoTyppe);
                    if (orderInfos != null) {
                        responseList.addAll(orderInfos);
                    }
                    adapter.setList(responseList);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
            } else {
                nodata.setVisibility(View.VISIBLE);
            }
        } else if ("order.cancel".equals(apiTag)) {
            Intent intent = new Intent(SearchListActivity.this, CancelOrderActivity.class);
            // The full extra is forwarded, including any part after "_" that doConfirm left out of
            // the request.
            if (fdmDialog != null && fdmDialog.getExtra() != null) {
                intent.putExtra("orderId", fdmDialog.getExtra());
            }
            startActivity(intent);
        }
    }

    @Override
    public void fail(CusModel result, String tag) {
        // On failure, the no-data text shows only when no results from an earlier search are still
        // held.
        if (responseList.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(String orderId, int type) {
        if (StringUtil.isBlank(orderId)) {
            return;
        }
        // Type 0 does nothing; 1 asks to cancel, 2 opens payment and 3 opens evaluation, each for
        // the given orderId.
        switch (type) {
            case 0:
                break;
            case 1:
                // 取消
                showFdmDialog(cancelTag);
                fdmDialog.setTexts("取消订单", "确定取消", "暂不取消");
                // The order id is stored on the dialog so doConfirm and the cancel success can
                // read it back.
                fdmDialog.setExtra(orderId);
                break;
            case 2:
                Intent intent2 = new Intent(SearchListActivity.this, SurePayActivity.class);
                intent2.putExtra("orderId", orderId);
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(SearchListActivity.this, EvaluateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("value", orderId);
                intent3.putExtras(bundle);
                startActivity(intent3);
                break;
        }
    }

    public void onImageClick(int position, OrderResponse response) {

    }

    @Override
    public void doConfirm(int dialogTag) {
        super.doConfirm(dialogTag);
        if (dialogTag == cancelTag) {
            OrderRequest request = new OrderRequest();
            // Sends only the part before the first "_". For example, "1024_3" sends "1024", and an
            // id without "_" is sent whole.
            request.setOrder_id(fdmDialog.getExtra().split("_")[0]);
            HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.cancel"), request, "order.cancel");
        }
    }

    @Override
    public void doCancel(int dialogTag) {
        super.doCancel(dialogTag);
    }

    @Override
    public View getContentLayout(int dialogTag) {
        LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the cancel dialog gets this custom message; other tags fall back to the base
        // layout.
        if (cancelTag == dialogTag) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(ly);
            tv.setPadding(0, 20, 0, 20);
            tv.setText("确定要取消订单吗?");
            tv.setTextColor(Color.parseColor("#4b4c5a"));
            tv.setTextSize(16);
            return tv;
        } else {
            return super.getContentLayout(dialogTag);
        }
    }
}
