/*
 * Shows one tab of the user's orders as a paged pull-to-refresh list and handles the actions
 * offered on each row. The tab position picks a status code in getData, which posts order.get_list
 * with a tag that embeds the position, and success accepts only the tag for the current position.
 * Page number, accumulated orders and the tapped order are shared by the refresh callbacks, the
 * dialog callbacks and onResume. Row actions open dialogs keyed by the tag constants, whose
 * confirm step places a call or posts order.cancel, sometimes after a password prompt.
 */
package com.ixrano.user.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.activities.order.CancelOrderActivity;
import com.ixrano.user.activities.order.EvaluateActivity;
import com.ixrano.user.activities.order.SurePayActivity;
import com.ixrano.user.adapter.OrderListAdapter;
import com.ixrano.user.dialog.PasswordDialog;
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
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PermissionUtils;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.ToastUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListFragment extends BaseFragment implements ResultCallback, ItemClickListener, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    /**
     * 1-based page requested next. It is reset to 1 for a fresh load and advanced by pull-up, and
     * success compares it with the server's page count.
     */
    private int page_no = 1;
    /**
     * Orders accumulated across pages. It is cleared only when a page-1 reply arrives, so earlier
     * rows stay visible while the first page reloads.
     */
    private List<OrderResponse> orders = new ArrayList<OrderResponse>();
    private PtrRecyclerView orderList;
    private TextView nodata;
    private OrderListAdapter adapter;
    /**
     * Status code sent with the list request. getData overwrites it from position, and an
     * unmatched position keeps the previous code.
     */
    private String order_status = "99";
    /**
     * Dialog tags passed to showFdmDialog. doConfirm and getContentLayout branch on them to tell
     * which dialog is being answered or built.
     */
    private static final int timeTag = 4101;
    private static final int phoneTag = 4102;
    private static final int cancelTag = 4103;
    /**
     * Order whose icon was last tapped in onImageClick; the time and phone dialogs read it later.
     */
    OrderResponse order;
    /**
     * Password prompt for cancellations that need one. It is kept so success can dismiss it and
     * fail can clear its input.
     */
    PasswordDialog passwordDialog;
    boolean isFirst = true;
    String userID;
    /**
     * Request code matched in onRequestPermissionsResult for the call permission.
     */
    private static final int CALL_PHONE_REQUEST = 121;
    /**
     * Tab index used by getData and as the suffix of the list request tag.
     */
    int position;


    public void setPosition(int position) {
        // Maps an outside index to a tab index: 0 and 4 pass through and every other value shifts
        // down by one, e.g. 1 -> 0, 2 -> 1, 3 -> 2, 5 -> 4. As a result, 0 and 1 both land on tab
        // 0.
        if (position == 0) {
            this.position = 0;
        } else if (position == 4) {
            this.position = 4;
        } else {
            this.position = position - 1;
        }
    }

    public OrderListFragment() {
    }

    /**
     * @return A new instance of OrderListFragment.
     */
    public static OrderListFragment newInstance(int position) {
        OrderListFragment fragment = new OrderListFragment();
        return fragment;
    }


    /**
     * 获取数据
     */
    private void getData() {
        // Translates the tab index into the status code the server filters by; positions outside
        // 0..4 leave order_status as it was.
        switch (position) {
            case 0:
                order_status = "99";
                break;
            case 1:
                order_status = "7";
                break;
            case 2:
                order_status = "10";
                break;
            case 3:
                order_status = "4";
                break;
            case 4:
                order_status = "5";
                break;
            default:
                break;
        }
        OrderRequest request = new OrderRequest();
        request.setOrder_status_type(order_status);
        request.setPage(page_no);
        // The callback tag carries the position, e.g. order.get_list_2, so success and fail can
        // ignore replies meant for another tab.
        HttpClient.getInstance().postRequest(
                new CusModelCallback(this, "order.get_list_" + position),
                request, "order.get_list");
    }

    /**
     * Sets position directly, bypassing setPosition's mapping, and fetches from the first page.
     */
    @Override
    public void go(int position) {
        this.position = position;
        page_no = 1;
        getData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (orderList == null) {
            return;
        }
        // Pull-down restarts from page 1 and re-enables pull-up, which success may have turned off
        // after the last page.
        orderList.setMode(PullToRefreshBase.Mode.BOTH);
        page_no = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (orderList == null) {
            return;
        }
        // The page advances before the request; fail undoes this when the page does not load, so a
        // retry asks for the same page.
        page_no = page_no + 1;
        getData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void destroyRes() {

    }

    @Override
    protected void initUI(View rootView) {
        orderList = (PtrRecyclerView) rootView.findViewById(R.id.order_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderList.setDiviDer(getActivity(), 20);
        orderList.setLayoutManager(linearLayoutManager);
        nodata = (TextView) rootView.findViewById(R.id.nodata);
        orderList.setOnRefreshListener(this);
        orderList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new OrderListAdapter(getActivity(), this);
        orderList.setAdapter(adapter);
        // Starts at page 1. The list itself is requested from onResume or go, not here.
        page_no = 1;
    }

    @Override
    protected void reBuild() {
        Log.e("", "");
    }

    @Override
    public void success(CusModel model, String tag) {
        // Only the reply for the current position is handled; a stale reply from a previous tab
        // matches neither branch.
        if (("order.get_list_" + position).equals(tag)) {
            // Stops the refresh indicator before any early return, so a null payload never leaves
            // the list spinning.
            orderList.onRefreshComplete();
            // A null payload leaves the current orders and page number unchanged.
            if (model.getData() == null) {
                return;
            }
            // Clears only after a non-null page-1 payload, so old rows stay on screen until new
            // data is in hand.
            if (page_no == 1) orders.clear();
            // The payload is parsed twice: first into OrderListResponse for the page count and raw
            // list, then the list alone into OrderResponse objects, with a TypeToken for the
            // generic type.
            OrderListResponse response = JsonUtil.fromJson(model.getData().toString(), OrderListResponse.class);
            Type type = new TypeToken<List<OrderResponse>>() {
            }.getType();
            if (response.getList() == null) return;
            List<OrderResponse> responseList = JsonUtil.fromJson(response.getList().toString(), type);
            if (responseList != null) orders.addAll(responseList);
            adapter.setList(orders);
            // Example: with pages = 3, after page 3 loads 3 <= 3 holds, so only pull-down remains;
            // after page 2, pull-up stays enabled.
            if (response.getPages() <= page_no) {
                orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                orderList.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The empty view appears only when the first page came back with no orders.
            nodata.setVisibility((page_no == 1 && orders.size() == 0) ? View.VISIBLE : View.GONE);
        } else if ("order.cancel".equals(tag)) {
            // After a cancel succeeds, the password prompt is closed if shown. CancelOrderActivity
            // then opens with the cancel dialog's extra set by onItemClick, which is the full row
            // code including any part after the underscore.
            if (passwordDialog != null)
                passwordDialog.dismiss();
            Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
            if (fdmDialog != null && fdmDialog.getExtra() != null) {
                intent.putExtra("orderId", fdmDialog.getExtra());
            }
            startActivity(intent);
        }
    }

    @Override
    public void fail(CusModel model, String tag) {
        // Stops the refresh indicator for every failed tag, not only for list requests.
        if (orderList != null)
            orderList.onRefreshComplete();
        // Undoes the increment from onPullUpToRefresh when a later page of this tab fails to load;
        // a failed first page was not advanced, so page_no stays 1.
        if (("order.get_list_" + position).equals(tag) && page_no > 1) page_no--;
        // Shows the empty view whenever nothing is loaded, whichever request failed.
        nodata.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
        // A failed cancel clears the password input while leaving the prompt open.
        if ("order.cancel".equals(tag) && passwordDialog != null)
            passwordDialog.clearPassword();
    }


    @Override
    public void doConfirm(int tag) {
        super.doConfirm(tag);
        // Dials only when an order was tapped and has a phone number, and only when
        // requestPermission returns true.
        if (tag == phoneTag) {
            if (order != null && !StringUtil.isBlank(order.getCrowd_phone())) {
                //权限认证
                if (PermissionUtils.requestPermission(this, "android.permission.CALL_PHONE", CALL_PHONE_REQUEST)) {
                    Intent phoneintent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + order.getCrowd_phone()));
                    startActivity(phoneintent);
                }
            }
        } else if (tag == cancelTag) {
            // The cancel dialog's extra is the row code, split on the underscore. Examples: A1_35
            // posts a direct cancel for A1, A1_50 asks for a password first, and A1 with no
            // underscore cancels directly.
            if (fdmDialog.getExtra() == null) return;
            final String[] parts = fdmDialog.getExtra().split("_");
            if (parts == null) return;
            try {
                // If the part after the underscore is not an integer, parseInt throws and the
                // catch block cancels with the whole extra as the id, e.g. A1_x.
                if (parts.length <= 1 || Integer.parseInt(parts[1]) < 40) {
                    OrderRequest requestCancel = new OrderRequest();
                    requestCancel.setOrder_id(parts[0]);
                    HttpClient.getInstance().postRequest(
                            new CusModelCallback(OrderListFragment.this, "order.cancel"),
                            requestCancel, "order.cancel");
                    return;
                }
                // Reuses a dialog already registered under the tag pwdDialog2 instead of creating
                // a second prompt.
                passwordDialog = (PasswordDialog) getActivity().getFragmentManager().findFragmentByTag("pwdDialog2");
                if (passwordDialog == null) {
                    passwordDialog = PasswordDialog.newInstance();
                }
                // The callback captures parts, so the entered password is sent with the id parsed
                // in this confirm.
                passwordDialog.setCallback(new PasswordDialog.PasswordCallback() {
                @Override
                public void onPasswordEntered(String password) {
                    OrderRequest request = new OrderRequest();
                    request.setOrder_id(parts[0]);
                    request.setCancel_password(password);
                    HttpClient.getInstance().postRequest(
                            new CusModelCallback(OrderListFragment.this, "order.cancel"),
                            request, "order.cancel");
                }
            });
                FragmentManager fragmentManger = getActivity().getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();//开始事物
                if (passwordDialog != null && fragmentTransaction != null) {
                    // Adds the dialog only if it is not already attached. commitAllowingStateLoss
                    // lets the commit go through even after the activity has saved its state.
                    if (!passwordDialog.isAdded()) fragmentTransaction.add(passwordDialog, "pwdDialog2");
                    fragmentTransaction.commitAllowingStateLoss();
                    fragmentTransaction.show(passwordDialog);
                }
            } catch (Exception e) {
                OrderRequest requestCancel = new OrderRequest();
                requestCancel.setOrder_id(fdmDialog.getExtra());
                HttpClient.getInstance().postRequest(
                        new CusModelCallback(OrderListFragment.this, "order.cancel"),
                        requestCancel, "order.cancel");
            }
        }
    }

    @Override
    public void doCancel(int tag) {
        super.doCancel(tag);
    }

    @Override
    public View getContentLayout(int tag) {
        // Supplies the body view for each dialog tag. Unknown tags, and the time and phone tags
        // when no order is selected, fall back to BaseFragment's layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (tag == phoneTag) {
            if (order == null) return super.getContentLayout(tag);
            TextView phone = new TextView(getActivity());
            phone.setLayoutParams(params);
            phone.setText(order.getCrowd_phone());
            phone.setTextColor(Color.parseColor("#4b4c5a"));
            phone.setTextSize(16);
            return phone;
        } else if (tag == timeTag) {
            if (order == null) return super.getContentLayout(tag);
            TextView time = new TextView(getActivity());
            time.setLayoutParams(params);
            try {
                // The current time is formatted and parsed back through the same pattern, which
                // drops milliseconds so both dates have whole-second precision.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String curTime = formatter.format(curDate);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1;
                d1 = format.parse(order.getSubmit_order_date());
                Date d2 = format.parse(curTime);
                /*两个时间差(秒)*/
                int diffSeconds1 = (int) Math.abs((d1.getTime() - d2.getTime()) / 1000);
                // The absolute gap in seconds is capped at 60: an order submitted 25 s ago shows
                // 25, one submitted 90 s ago shows 60. A parse failure leaves the text empty but
                // still returns the view.
                int diffSeconds = diffSeconds1 >= 60 ? 60 : diffSeconds1;
                time.setText(diffSeconds + "人");
            } catch (Exception e) {

            }
            time.setTextColor(getResources().getColor(R.color.dialog_textcolor));
            time.setTextSize(16);
            return time;
        } else if (cancelTag == tag) {
            TextView title = new TextView(getActivity());
            title.setLayoutParams(params);
            title.setPadding(0, 20, 0, 20);
            title.setText("确定要取消订单吗?");
            title.setTextColor(Color.parseColor("#4b4c5a"));
            title.setTextSize(16);
            return title;
        }
        return super.getContentLayout(tag);
    }

    public void onImageClick(int i, OrderResponse orderResponse) {
        // The order is stored before the dialog opens because getContentLayout builds the dialog
        // body from it; indexes other than 1 and 2 only store it.
        order = orderResponse;
        switch (i) {
            case 1:
                showFdmDialog(timeTag);
                fdmDialog.setTexts("目前已通知配送员", "确定", "");
                break;
            case 2:
                showFdmDialog(phoneTag);
                fdmDialog.setTexts("呼叫配送员", "确定", "取消");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(String code, int i) {
        /*code:订单编号 1:取消 2:支付 3:评价*/
        isFirst = true;
        // Blank codes are ignored, and index 0 does nothing.
        if (StringUtil.isBlank(code)) return;
        Intent intent;
        switch (i) {
            case 0:
                break;
            case 1:
                showFdmDialog(cancelTag);
                fdmDialog.setTexts("取消订单", "确定取消", "暂不取消");
                // The code is kept on the dialog so doConfirm and the cancel success branch can
                // read it back.
                fdmDialog.setExtra(code);
                break;
            case 2:
                intent = new Intent(getActivity(), SurePayActivity.class);
                intent.putExtra("orderId", code);
                startActivity(intent);
                break;
            case 3:
                // Passes the code under the key value in a Bundle, unlike the orderId extra used
                // for payment.
                intent = new Intent(getActivity(), EvaluateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("value", code);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when a user ID is stored. The list is refetched from the first page on every
        // resume.
        userID = PreferenceUtil.getString("UESRID");
        if (!StringUtil.isBlank(userID)) {
            page_no = 1;
            getData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // On denial a toast is shown and super is skipped.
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
