/*
 * Shows one order's details after loading them from the server by order id. reBuild posts an
 * "order.get_order" request built from the id that initUI read from the arguments. The reply comes
 * back through success, which parses the order, copies a few values into static fields of
 * OrderInfoActivity and App, and fills the views found in initUI. Lists that are rebuilt on every
 * load are emptied first, so a reload replaces rows instead of adding more. A PayCountdown timer
 * is shared by success, which replaces it, and destroyRes, which cancels it.
 */
package com.ixrano.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.permission.rx.PermissionRequester;
import com.ixrano.user.R;
import com.ixrano.user.activities.order.OrderInfoActivity;
import com.ixrano.user.activities.order.SurePayActivity;
import com.ixrano.user.activities.other.PriceListActivity;
import com.ixrano.user.activities.other.ShowImageActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.response.OrderInfoResp;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

import rx.functions.Action1;

/**
 * Handles the order request's reply through the ResultCallback methods; success depends on the
 * views that initUI has already looked up.
 */
public class OrderInfoNewFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
    private FrameLayout djs_layout;
    private TextView djs;
    private RelativeLayout next_layout;
    private TextView btn_pay;
    private LinearLayout layout2;
    /**
     * Holds the most recently parsed reply; the click listeners made in success read it when
     * clicked, not when they are made, so they see the latest load.
     */
    private OrderInfoResp respModel;
    private LinearLayout layout3;
    private TextView time;
    private TextView weight;
    private TextView type;
    private TextView order_time;
    private TextView order_statu;
    private TextView remark;
    private View line4,line5;
    private TextView price;
    private TextView price_info;
    private TextView sender_address;
    private TextView sender_address_name;
    private LinearLayout receiver_address_layout;
    /**
     * Stays null until a load that has pay time left; success cancels the old timer before it
     * replaces it, and destroyRes cancels it as well.
     */
    private PayCountdown payCountdown;
    /**
     * Read from the "orderId" argument; it stays null when the fragment has no arguments, and it
     * is then sent as is in the request and to the pay screen.
     */
    String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info_new;
    }

    @Override
    protected void initUI(View rootView) {
        // Views are looked up once here; success null-checks some of them and uses the rest
        // directly.
        btn_pay= (TextView) rootView.findViewById(R.id.btn_pay);
        price = (TextView) rootView.findViewById(R.id.price);
        price_info = (TextView) rootView.findViewById(R.id.price_info);
        order_statu = (TextView) rootView.findViewById(R.id.order_statu);
        order_time = (TextView) rootView.findViewById(R.id.order_time);
        djs = (TextView) rootView.findViewById(R.id.djs);
        djs_layout = (FrameLayout) rootView.findViewById(R.id.djs_layout);
        remark = (TextView) rootView.findViewById(R.id.remark);
        time = (TextView) rootView.findViewById(R.id.time);
        weight = (TextView) rootView.findViewById(R.id.weight);
        type = (TextView) rootView.findViewById(R.id.type);
        line4 = rootView.findViewById(R.id.line4);
        line5 = rootView.findViewById(R.id.line5);
        next_layout = (RelativeLayout) rootView.findViewById(R.id.next_layout);
        sender_address = (TextView) rootView.findViewById(R.id.sender_address);
        sender_address_name = (TextView) rootView.findViewById(R.id.sender_address_name);
        receiver_address_layout = (LinearLayout) rootView.findViewById(R.id.receiver_address_layout);

        layout2 = (LinearLayout) rootView.findViewById(R.id.layout2);
        layout3 = (LinearLayout) rootView.findViewById(R.id.layout3);
        if (getArguments()!=null)
       orderId=getArguments().getString("orderId");
    }

    @Override
    protected void reBuild() {
        // The tag "order.get_order" is given both to the callback and to the request, and success
        // compares against it to know which reply has arrived.
        OrderInfoReq req = new OrderInfoReq(orderId);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.get_order"), req, "order.get_order");
    }

    @Override
    protected void destroyRes() {
        // Cancelling stops onTick and onFinish from writing to this fragment's views once its
        // resources are released.
        if (payCountdown != null) payCountdown.cancel();
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void success(CusModel model, String requestTag) {
        // A null model or any other tag returns with nothing drawn.
        if (model == null) return;
        if ("order.get_order".equals(requestTag)) {

            if(model.getData()==null)return;
            // The data object is turned back into a string and then parsed into OrderInfoResp.
            respModel = JsonUtil.fromJson(model.getData().toString(), OrderInfoResp.class);
            // These values go into static and app-wide fields so that other screens can read them
            // without this fragment.
            OrderInfoActivity.is_commented = respModel.getIs_commented();
            OrderInfoActivity.weight = respModel.getWeight();
            App.getInstance().remark_type = respModel.getRemark_type();
            // The pay bar, countdown and divider appear only when the pay flag is 1 and some time
            // is left. In every other case all three are hidden. A countdown from an earlier load
            // is stopped first.
            if (payCountdown != null) payCountdown.cancel();
            // For example, a pay flag of 1 with 90 seconds left shows the bar and starts a
            // 90-second timer; a flag of 0, or 0 seconds left, goes to the else branch.
            if(respModel.getIs_need_pay()==1&&respModel.getPay_residue_time()>0){
                djs_layout.setVisibility(View.VISIBLE);
                next_layout.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
                price.setText("¥" + respModel.getOrder_amount());
                price_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PriceListActivity.class);
                        startActivity(intent);
                    }
                });
                // The remaining time arrives in seconds and is multiplied by 1000 to get
                // milliseconds; with a 1000 ms interval, onTick runs about once a second.
                payCountdown = new PayCountdown(respModel.getPay_residue_time() * 1000, 1000);
                payCountdown.start();
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SurePayActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("fromWhere",100);
                        startActivity(intent);
                    }
                });
            }else {
                next_layout.setVisibility(View.GONE);
                djs_layout.setVisibility(View.GONE);
                line5.setVisibility(View.GONE);
            }

            // Concatenating with "" turns a null title into the text "null". A null remark shows
            // as an empty one.
            order_statu.setText("" + respModel.getOrder_status_title());
            if (type != null) {
                type.setText(respModel.getItems_type_title());
            }
            if (weight != null&&respModel.getWeight()!=null) {
                // The match is a plain string comparison with min_kg turned into text: with min_kg
                // 5, a weight of "5" gets the "or less" suffix but "5.0" does not.
                if(respModel.getWeight().equals(""+App.getInstance().min_kg))
                weight.setText(respModel.getWeight() + "公斤以下");
                else weight.setText(respModel.getWeight()+"公斤");
            }
            if (time != null) {
                // Type "1" shows the immediate-pickup text and type "2" shows the booked time with
                // a prefix; any other value leaves the text the view already had.
                if ("1".equals(respModel.getTake_items_time_type())) {
                    time.setText("立即取件");

                } else if ("2".equals(respModel.getTake_items_time_type())) {

                    time.setText("(预约)"+respModel.getTake_items_time());
                }
            }
            if (remark != null) remark.setText("备注:" + (respModel.getRemark() == null ? "" : respModel.getRemark()));
            if (price != null) {
                price.setText("¥"+respModel.getPay_price());
            }
            if (sender_address != null) {
                sender_address.setText(respModel.getSender_addr());
            }
            if (sender_address_name != null) {
                sender_address_name.setText(respModel.getSender()+"-"+respModel.getSender_phone());
            }
            // The TypeToken keeps the element type ReceiverResp, which type erasure would
            // otherwise drop, so the list parses into ReceiverResp objects.
            Type listType = new TypeToken<List<ReceiverResp>>() {}.getType();

            List<ReceiverResp> list = JsonUtil.fromJson(respModel.getReceiver_addr_list().toString(), listType);


            // Emptied before the loop so that a reload shows each receiver only once.
            receiver_address_layout.removeAllViews();

            for (int i=0;i<list.size();i++) {
                ReceiverResp resp = list.get(i);
                // Each receiver gets its own row inflated from the shared multi-address layout and
                // is added in list order.
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_multi_address, null);
                TextView sender_address_tip = (TextView) v.findViewById(R.id.sender_address_tip);
                TextView sender_address = (TextView) v.findViewById(R.id.sender_address);
                TextView sender_address_name = (TextView) v.findViewById(R.id.sender_address_name);
                View line = v.findViewById(R.id.line);
                ImageView tianjia=(ImageView)v.findViewById(R.id.tianjia);
                receiver_address_layout.addView(v);
                // The shared row layout has a divider, an add icon and a tip, all hidden here so
                // only the address and the name-phone line show.
                line.setVisibility(View.GONE);
                tianjia.setVisibility(View.GONE);
                sender_address_tip.setVisibility(View.GONE);
                sender_address.setVisibility(View.VISIBLE);
                sender_address_name.setVisibility(View.VISIBLE);
                sender_address.setText(resp.getReceiver_addr());
                sender_address_name.setText(resp.getReceiver()+"-"+resp.getReceiver_phone());

            }

            // Holds the courier row and the pickup-photo row; each is added only when its field is
            // not blank, so this layout may end up empty.
            if (layout2 != null) {
                layout2.removeAllViews();
                if (!StringUtil.isBlank(respModel.getCrowd_name())) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_order_info_item_2, null);
                    TextView name = (TextView) v.findViewById(R.id.name);
                    TextView value = (TextView) v.findViewById(R.id.value);
                    ImageView dianhua=(ImageView)v.findViewById(R.id.dianhua) ;
                    dianhua.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The phone is checked at click time against the current respModel, so
                            // a blank phone makes the icon do nothing.
                            if(!StringUtil.isBlank(respModel.getCrowd_phone())) {
                                // Ask for the call permission before dialing the courier
                                new PermissionRequester(getActivity()).request(new String[]{"android.permission.CALL_PHONE"})
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean granted) {
                                                // If permission is refused, no call is placed and a
                                                // toast asks the user to turn the permission on by
                                                // hand.
                                                if(granted) {
                                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + respModel.getCrowd_phone()));
                                                    startActivity(intent);
                                                }else {
                                                    ToastUtil.showLong("请到权限管理软件中手动打开拨打电话权限");
                                                }
                                            }
                                        });
                            }
                        }
                    });
                    name.setText("配送员:");
                    value.setText(respModel.getCrowd_name());
                    layout2.addView(v);
                }
                if (!StringUtil.isBlank(respModel.getPickup_image())) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_order_info_item_img, null);
                    TextView name = (TextView) v.findViewById(R.id.name);
                    ImageView value = (ImageView) v.findViewById(R.id.value);
                    name.setText("取件照片:");
                    // The photo URL is handed to the image loader as is; the same URL goes to the
                    // full-screen viewer when the photo is tapped.
                    ImageLoader.getInstance().displayImage(respModel.getPickup_image(), value);
                    layout2.addView(v);
                    value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer gets the URL in a bundle under the key "url".
                            Intent intent=new Intent(getActivity(),ShowImageActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("url",respModel.getPickup_image());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                }

            }

            // The divider above layout2 shows only when at least one courier or photo row was
            // added.
            line4.setVisibility(layout2.getChildCount()>0? View.VISIBLE:View.GONE);
            // Builds the payment summary in a fixed order (method, total, coupon, amount paid),
            // leaving out any row whose value is blank.
            if (layout3 != null) {
                layout3.removeAllViews();

                if (!StringUtil.isBlank(respModel.getPay_type_title())) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_order_info_item, null);
                    TextView name = (TextView) v.findViewById(R.id.name);
                    TextView value = (TextView) v.findViewById(R.id.value);
                    name.setText("支付方式:");
                    value.setText( respModel.getPay_type_title());
                    layout3.addView(v);
                }

                if (!StringUtil.isBlank(respModel.getOrder_amount())) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_order_info_item, null);
                    TextView name = (TextView) v.findViewById(R.id.name);
                    TextView value = (TextView) v.findViewById(R.id.value);
                    name.setText("订单总金额:");
                    value.setText( respModel.getOrder_amount()+"元");
                    layout3.addView(v);
                }
                if (!StringUtil.isBlank(respModel.getCoupon_use_price())) {
                    // Only the exact string "0" hides the coupon row, so a value such as "0.00"
                    // still shows.
                    if(!"0".equals(respModel.getCoupon_use_price())) {
                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_order_info_item, null);
                        TextView name = (TextView) v.findViewById(R.id.name);
                        TextView value = (TextView) v.findViewById(R.id.value);
                        name.setText("优惠券:");
                        value.setText(respModel.getCoupon_use_price() + "元");
                        layout3.addView(v);
                    }
                }
                if (!StringUtil.isBlank(respModel.getPay_price())) {
                    // The amount-paid row uses its own item layout, unlike the rows above it.
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_order_info_item_3, null);
                    TextView name = (TextView) v.findViewById(R.id.name);
                    TextView value = (TextView) v.findViewById(R.id.value);
                    name.setText("实际支付:");
                    value.setText(respModel.getPay_price() + "元");
                    layout3.addView(v);
                }

            }


        }
    }

    @Override
    public void fail(CusModel model, String requestTag) {

    }

    /**
     * The timer is an inner class because it writes to this fragment's djs view on every tick.
     * onFinish hides the pay bar, countdown and divider, as a load with no time left does.
     */
    class PayCountdown extends CountDownTimer {

        /**
         * Both values are in milliseconds and are passed straight to CountDownTimer.
         */
        public PayCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the same three views as a load with no pay time left, so the pay button is
            // gone once time runs out.
            next_layout.setVisibility(View.GONE);
            djs_layout.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the partial second, so 89999 ms shows as 89 seconds;
            // splitTime's four parts go two before the minute sign and two before the second sign.
            String[] times=StringUtil.splitTime(millisUntilFinished/1000);
            djs.setText("支付剩余时间：" + times[0]+times[1]+"分"+times[2]+times[3] + "秒");
        }
    }

}
