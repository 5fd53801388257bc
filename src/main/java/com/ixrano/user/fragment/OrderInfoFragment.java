/*
 * Loads one order by the id passed in the fragment arguments and fills the detail screen with it.
 * initUI binds views and click listeners, then getOrderInfo posts a request tagged
 * "order.get_order"; success parses the reply into respModel, fills the fields and rebuilds one
 * row per receiver. The courier phone, courier id and the parsed model are kept in fields so that
 * onClick can dial, open the courier's position or show the pickup photo. Weight and comment state
 * are also written to static fields of OrderInfoActivity, and the remark type to the App
 * singleton, for other screens to read.
 */
package com.ixrano.user.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.activities.order.FareIncreaseActivity;
import com.ixrano.user.activities.order.OrderInfoActivity;
import com.ixrano.user.activities.other.CrowdPositionActivity;
import com.ixrano.user.activities.other.ShowImageActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.response.OrderInfoResp;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PermissionUtils;
import com.ixrano.user.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

public class OrderInfoFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    TextView tv_show_time;
    TextView tv_show_type;
    TextView tv_distance;
    TextView tv_show_weight;
    TextView tv_show_get_time;
    TextView tv_name_sender;
    TextView tv_phonenum_sender;
    TextView tv_send_address_sender;
    TextView tv_receive_address_sender;
    TextView tv_show_password;

    ImageView iv_location;
    ImageView iv_phone;
    private TextView btn_pay;
    TextView tv_show_name;
    ImageView iv_picture;
    TextView tv_show_total;
    TextView tv_pay_price;
    /**
     * Set in success and read by the iv_phone click; blank means no call can be placed.
     */
    String phone;//骑士电话
    String order_sn;
    String orderId;
    /**
     * Set in success; values of 0 or below hide the location icon and block the position screen.
     */
    int crowd_id;
    TextView tv_show_coupon;
    TextView tv_pay_type;
    LinearLayout ll_more_address;
    LinearLayout ll_coupon;
    RelativeLayout rl_add_info;
    LinearLayout ll_pay_type;
    RelativeLayout rl_info;
    TextView tv_remark;
    LinearLayout ll_crowd;
    TextView tv_sender;
    RelativeLayout rl_remark;
    TextView tv_name;
    TextView tv_zp;
    private TextView fwtk;
    private TextView type;
    private TextView weight;
    private TextView time;
    private TextView price_info;
    private TextView price;
    private TextView remark;
    private RelativeLayout next_layout;
    private TextView ye;
    /**
     * Request code shared by the permission request in onClick and the check in
     * onRequestPermissionsResult.
     */
    private static final int CALL_PHONE_REQUEST = 121;

    @Override
    protected void reBuild() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderinfo;
    }

    @Override
    protected void initUI(View viewroot) {
        tv_show_time = (TextView) viewroot.findViewById(R.id.tv_show_time);
        tv_show_type = (TextView) viewroot.findViewById(R.id.tv_show_type);
        tv_distance = (TextView) viewroot.findViewById(R.id.tv_distance);
        tv_show_weight = (TextView) viewroot.findViewById(R.id.tv_show_weight);
        tv_show_get_time = (TextView) viewroot.findViewById(R.id.tv_show_get_time);
        tv_remark = (TextView) viewroot.findViewById(R.id.tv_remark);
        // Looks up the same id that tv_name does further down, so both fields hold one view.
        tv_name_sender = (TextView) viewroot.findViewById(R.id.tv_name);
        tv_phonenum_sender = (TextView) viewroot.findViewById(R.id.tv_phonenum);
        tv_send_address_sender = (TextView) viewroot.findViewById(R.id.tv_send_address);
        tv_receive_address_sender = (TextView) viewroot.findViewById(R.id.tv_receive_address);
        ll_more_address = (LinearLayout) viewroot.findViewById(R.id.ll_more_address);
        tv_show_name = (TextView) viewroot.findViewById(R.id.tv_show_name);
        tv_show_password = (TextView) viewroot.findViewById(R.id.tv_show_password);
        iv_picture = (ImageView) viewroot.findViewById(R.id.iv_picture);
        tv_show_total = (TextView) viewroot.findViewById(R.id.tv_show_total);
        tv_pay_price = (TextView) viewroot.findViewById(R.id.tv_pay_price);
        tv_pay_type = (TextView) viewroot.findViewById(R.id.tv_pay_type);
        tv_show_coupon = (TextView) viewroot.findViewById(R.id.tv_show_coupon);
        ll_coupon = (LinearLayout) viewroot.findViewById(R.id.ll_coupon);
        rl_add_info = (RelativeLayout) viewroot.findViewById(R.id.rl_add_info);
        ll_pay_type = (LinearLayout) viewroot.findViewById(R.id.ll_pay_type);
        iv_phone = (ImageView) viewroot.findViewById(R.id.iv_phone);
        iv_location = (ImageView) viewroot.findViewById(R.id.iv_location);
        ll_crowd = (LinearLayout) viewroot.findViewById(R.id.ll_crowd);
        tv_sender = (TextView) viewroot.findViewById(R.id.tv_sender);
        rl_remark = (RelativeLayout) viewroot.findViewById(R.id.rl_remark);
        tv_name = (TextView) viewroot.findViewById(R.id.tv_name);
        // All four clickable views are routed to onClick, which switches on the view id.
        rl_add_info.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        iv_picture.setOnClickListener(this);

        // Without arguments no request is sent, and the screen keeps its layout defaults.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
            getOrderInfo();
        }
    }

    private void getOrderInfo() {
        OrderInfoReq infoReq = new OrderInfoReq(orderId);
        // The tag is passed both to the callback and as the request name, and success uses it to
        // pick this branch.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.get_order"), infoReq, "order.get_order");
    }


    @Override
    protected void destroyRes() {

    }

    @Override
    public void success(CusModel cusModel, String tag) {
        // A null model, null data or a failed parse returns early, leaving whatever a previous
        // load displayed.
        if (cusModel == null) {
            return;
        } else {
            if ("order.get_order".equals(tag)) {
                if (cusModel.getData() == null) {
                    return;
                }
                // Assigned before the null check, so a failed parse clears the model that the
                // picture click depends on.
                respModel = JsonUtil.fromJson(cusModel.getData().toString(), OrderInfoResp.class);
                if (respModel == null) {
                    return;
                }
                tv_show_time.setText(respModel.getCreate_time());
                tv_show_type.setText(respModel.getItems_type_title());

                // Static fields: the values are visible to OrderInfoActivity and stay there until
                // the next load overwrites them.
                OrderInfoActivity.weight = respModel.getWeight();
                OrderInfoActivity.is_commented = respModel.getIs_commented();
                order_sn = respModel.getOrder_sn();
                tv_show_weight.setText(respModel.getWeight());
                // "1" shows immediate pickup and "2" prefixes the scheduled time; any other value
                // leaves the previous text.
                if ("1".equals(respModel.getTake_items_time_type())) {
                    tv_show_get_time.setText("立即取件");
                } else if ("2".equals(respModel.getTake_items_time_type())) {
                    tv_show_get_time.setText("(预约)" + respModel.getTake_items_time());
                }
                // Replaces the text set above with a unit suffix, e.g. weight "2" shows "2公斤" and
                // distance "3.5" shows "3.5公里".
                tv_show_weight.setText(respModel.getWeight()+"公斤");
                tv_distance.setText(respModel.getDistance() + "公里");
                if (!StringUtil.isBlank(respModel.getRemark())) {
                    rl_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(respModel.getRemark());
                } else {
                    rl_remark.setVisibility(View.GONE);
                }
                tv_sender.setText("寄件人：" + respModel.getSender());
                tv_phonenum_sender.setText(respModel.getSender_phone());
                tv_send_address_sender.setText(respModel.getSender_addr());
                // The house-number line sits in the view bound as tv_receive_address and is hidden
                // when blank.
                if (!StringUtil.isBlank(respModel.getSender_addr_number())) {
                    tv_receive_address_sender.setVisibility(View.VISIBLE);
                    tv_receive_address_sender.setText(respModel.getSender_addr_number());
                } else {
                    tv_receive_address_sender.setVisibility(View.GONE);
                }
                if (StringUtil.isBlank(respModel.getCrowd_name())) {
                    tv_show_name.setVisibility(View.GONE);
                    tv_name.setVisibility(View.GONE);
                } else {
                    tv_show_name.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_show_name.setText(respModel.getCrowd_name());
                }
                // Stored for onClick; the visibility rules below keep the icons in step with these
                // values.
                phone = respModel.getCrowd_phone();
                crowd_id = respModel.getCrowd_id();
                // A value of 2 hides the whole courier row. Otherwise the row shows, the location icon
                // hides when crowd_id is 0 or less, and the phone icon hides when there is no phone;
                // a reload after the courier is assigned shows them again.
                if (respModel.getIs_can_phone() == 2) {
                    ll_crowd.setVisibility(View.GONE);
                } else {
                    ll_crowd.setVisibility(View.VISIBLE);
                    iv_location.setVisibility(crowd_id <= 0 ? View.GONE : View.VISIBLE);
                    iv_phone.setVisibility(StringUtil.isBlank(phone) ? View.GONE : View.VISIBLE);
                }

                // Only non-blank values overwrite the text, so a reload with no password keeps the
                // earlier one.
                if (!StringUtil.isBlank(respModel.getPickup_password())) {
                    tv_show_password.setText(respModel.getPickup_password());
                }

                //加载图片
                ImageLoader.getInstance().displayImage(respModel.getPickup_image(), iv_picture);

                // Amount, paid price, pay type and coupon are only set or shown here, never
                // hidden, so on a reload they keep values from earlier loads when the new ones are
                // blank.
                if (!StringUtil.isBlank(respModel.getOrder_amount())) {
                    tv_show_total.setText(respModel.getOrder_amount());
                }
                if (!StringUtil.isBlank(respModel.getCommon_pay_price())) {
                    tv_pay_price.setText(respModel.getCommon_pay_price());
                }

                if (!StringUtil.isBlank(respModel.getPay_type_title())) {
                    tv_pay_type.setText(respModel.getPay_type_title());
                    ll_pay_type.setVisibility(View.VISIBLE);
                }

                // A coupon value of "5" shows the row with "5元"; blank or exactly "0" leaves the
                // row as it was.
                if (!StringUtil.isBlank(respModel.getCoupon_use_price()) && !"0".equals(respModel.getCoupon_use_price())) {
                    ll_coupon.setVisibility(View.VISIBLE);
                    tv_show_coupon.setText(respModel.getCoupon_use_price() + "元");
                }


                // Hidden after every successful load, so the fare-increase click in onClick
                // applies only while this row is still visible.
                rl_add_info.setVisibility(View.GONE);
                // Stored on the App singleton for use elsewhere.
                App.getInstance().remark_type = respModel.getRemark_type();

                //更多收贷人
                Type listType = new TypeToken<List<ReceiverResp>>() {
                }.getType();
                // The receiver list is turned back into a string and parsed again into typed
                // objects.
                List<ReceiverResp> respList = JsonUtil.fromJson(respModel.getReceiver_addr_list().toString(), listType);
                // Clearing first keeps a reload via replace from adding a second set of receiver
                // rows.
                ll_more_address.removeAllViews();
                for (int i = 0; i < respList.size(); i++) {
                    ReceiverResp resp = respList.get(i);
                    // One row is inflated per receiver with no parent and appended in list order.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_address, null);
                    final TextView tv_name_receiver = (TextView) view.findViewById(R.id.tv_name);
                    final TextView tv_phonenum_receiver = (TextView) view.findViewById(R.id.tv_phonenum);
                    final TextView tv_send_address_receiver = (TextView) view.findViewById(R.id.tv_send_address);
                    final TextView tv_receive_address_receiver = (TextView) view.findViewById(R.id.tv_receive_address);

                    tv_name_receiver.setText("收件人：" + resp.getReceiver());
                    tv_phonenum_receiver.setText(resp.getReceiver_phone());
                    tv_send_address_receiver.setText(resp.getReceiver_addr());

                    if (StringUtil.isBlank(resp.getReceiver_addr_number())) {
                        tv_receive_address_receiver.setVisibility(View.GONE);
                    } else {
                        tv_receive_address_receiver.setVisibility(View.VISIBLE);
                        tv_receive_address_receiver.setText(resp.getReceiver_addr_number());
                    }


                    ll_more_address.addView(view);

                }

            }
        }

    }

    @Override
    public void fail(CusModel cusModel, String tag) {

    }

    private OrderInfoResp respModel;

    @Override
    public void onClick(View v) {
        // Each handled case either builds an intent or returns; unhandled ids leave it null and
        // start nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_add_info:
                intent = new Intent(getActivity(), FareIncreaseActivity.class);
                // The order id is added only when present, so the next screen may receive no
                // order_id extra.
                if (!StringUtil.isBlank(orderId)) {
                    intent.putExtra("order_id", orderId + "");
                }
                break;
            case R.id.iv_phone:
                if (!StringUtil.isBlank(phone)) {//判断非空
                    // A true result builds a direct-dial intent, which needs the CALL_PHONE
                    // permission. A false result ends the click, and because
                    // onRequestPermissionsResult does not dial, the user has to tap again after
                    // granting.
                    if (PermissionUtils.requestPermission(this, Manifest.permission.CALL_PHONE, CALL_PHONE_REQUEST)) {
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                break;
            case R.id.iv_location:
                // Both a positive courier id and an order id are required; they are passed as
                // strings under "order_id" and "crowd_id".
                if (crowd_id > 0 && !StringUtil.isBlank(orderId)) {
                    intent = new Intent(getActivity(), CrowdPositionActivity.class);
                    Bundle b = new Bundle();
                    b.putString("order_id", orderId + "");
                    b.putString("crowd_id", String.valueOf(crowd_id));
                    intent.putExtras(b);
                } else {
                    return;
                }
                break;
            case R.id.iv_picture:
                // Uses the model from the last successful load; before one exists the click does
                // nothing.
                if (respModel != null && !StringUtil.isBlank(respModel.getPickup_image())) {
                    intent = new Intent(getActivity(), ShowImageActivity.class);
                    Bundle b = new Bundle();
                    b.putString("url", respModel.getPickup_image());
                    intent.putExtras(b);
                } else {
                    return;
                }
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * Public reload hook that re-sends the request with the orderId read in initUI; success then
     * repopulates the screen.
     */
    public void replace() {
        getOrderInfo();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // A denial of the call permission shows a toast and skips super. Grants and other request
        // codes go on to the base class.
        if (requestCode == CALL_PHONE_REQUEST) {//打电话
            if (!PermissionUtils.isAllGranted(grantResults)) {//有权限没有通过
                ToastUtil.showLong("请到权限管理软件中手动打开拨打电话权限");
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
