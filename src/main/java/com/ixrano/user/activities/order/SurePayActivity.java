/*
 * Confirm-order screen: on every resume it rebuilds the payment-method fragment and asks the
 * server for the order, then fills the labels, the receiver list and a payment countdown from the
 * reply. The pay button posts the chosen method and, depending on the reply, either opens order
 * details or requests payment parameters for Alipay or WeChat. Every server reply comes back
 * through success() or fail(), told apart by an action string, so the handlers share the order_id,
 * order_sn and pay_type fields. Leaving the screen goes through a confirm dialog that also opens
 * order details.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.ActivityH5Activity;
import com.ixrano.user.activities.wallet.RechargeActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.crypto.PayResult;
import com.ixrano.user.crypto.RsaVerifier;
import com.ixrano.user.fragment.PayFragment;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.ChoicepaytypeRequest;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.model.response.ChoicepaytypeResponse;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.model.response.OrderInfoResp;
import com.ixrano.user.model.response.PayAddResonse;
import com.ixrano.user.model.response.PayGetResponse;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.model.response.WXPayResponse;
import com.ixrano.user.model.response.WeiXinResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.LoginStateUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

import java.lang.reflect.Type;
import java.security.SignatureException;
import java.util.List;

/**
 * 下单界面
 */
public class SurePayActivity extends BaseActivity implements ResultCallback {
    private LinearLayout receiver_address_layout;
    /**
     * Stays null until an order.get_order reply parses, so the pay button does nothing before the
     * order and its price are known.
     */
    private OrderInfoResp respModel;
    private TextView btn_pay, weight, type, remark, time, fwtk, ye, sender_address, sender_address_name, djs
            , price, price_info;
    /**
     * Starts as the "orderId" extra and can be replaced by the order id in the
     * order.choice_pay_type reply, which every later navigation uses.
     */
    String order_id;
    private RelativeLayout chongzhi;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private PayFragment payFragment;
    private CheckBox checkBox;
    private View line11111;
    /**
     * pay_type is set from the choice reply and checked again when the pay.add reply arrives ("2"
     * Alipay, "3" WeChat); pay_sn holds the serial from that reply.
     */
    String pay_type, pay_sn, order_sn;
    int fromWhere;
    FrameLayout ll_pay_type;
    /**
     * Only one countdown runs at a time; the order.get_order handler and onDestroy both cancel it.
     */
    private CountDownTimer payCountDownTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_sure_pay;
    }

    @Override
    protected void initUI() {
        titleAdapter("确认订单", true);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                back();
            }
        });
        ll_pay_type = (FrameLayout) findViewById(R.id.ll_pay_type);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        price = (TextView) findViewById(R.id.price);
        price_info = (TextView) findViewById(R.id.price_info);
        fwtk = (TextView) findViewById(R.id.fwtk);
        ye = (TextView) findViewById(R.id.ye);
        djs = (TextView) findViewById(R.id.djs);
        remark = (TextView) findViewById(R.id.remark);
        time = (TextView) findViewById(R.id.time);
        weight = (TextView) findViewById(R.id.weight);
        type = (TextView) findViewById(R.id.type);
        chongzhi = (RelativeLayout) findViewById(R.id.chongzhi);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        line11111 = findViewById(R.id.line11111);

        sender_address = (TextView) findViewById(R.id.sender_address);
        sender_address_name = (TextView) findViewById(R.id.sender_address_name);
        receiver_address_layout = (LinearLayout) findViewById(R.id.receiver_address_layout);
        App.isClear = true;
        // Opens the recharge screen; coming back runs onResume again, which refreshes the shown
        // balance and the payment fragment.
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurePayActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

        fwtk.setText(Html.fromHtml("我已阅读并同意<font color= '#00bbec'>《服务条款》</font>"));
        fwtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithString(ActivityH5Activity.class, "http://m.shop.example/post/1011.html");
            }
        });
        // Checks run in order: terms box ticked, order loaded, payment method picked. Only then is
        // the request sent.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    ToastUtil.showShortApp("请勾选服务条款");
                    return;
                }
                // payFragment is created in onResume, which runs before the user can click. The
                // price comes with the order, so nothing is sent before order.get_order answers.
                if (respModel == null) {
                    return;
                }
                String currentype = payFragment.getCurrentype();
                if (StringUtil.isBlank(currentype)) {
                    ToastUtil.showShortApp("请选择支付方式");
                    return;
                }
                // Disabled to stop repeated submissions while the request is pending; both fail()
                // and success() turn it back on, whatever the action.
                btn_pay.setEnabled(false);
                //确认支付
                ChoicepaytypeRequest pay = new ChoicepaytypeRequest(order_id, respModel.getPay_price(), currentype);
                HttpClient
                        .getInstance()
                        .postRequest(
                                new CusModelCallback(SurePayActivity.this,
                                        "order.choice_pay_type"),
                                pay, "order.choice_pay_type");

            }
        });
        // The order id is read only when the extra is present; otherwise order_id stays null and
        // that null goes into the order request.
        if (getIntent() != null && getIntent().getStringExtra("orderId") != null) {
            order_id = getIntent().getStringExtra("orderId");
            fromWhere = getIntent().getIntExtra("fromWhere", 0);
        }
    }

    /**
     * Dialog type 1111 links this call to getContentLayout, which supplies the message, and to
     * doConfirm, which acts on the confirm button.
     */
    void back() {
        showFdmDialog(1111);
        fdmDialog.setTexts("确认", "确定", "取消");
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Only type 1111 gets the unpaid-order warning text; any other type falls back to the base
     * activity's layout.
     */
    @Override
    public View getContentLayout(int dialogType) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (dialogType == 1111) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(lp);
            tv.setText("订单还没有支付完成，是否确定退出");
            tv.setTextColor(android.graphics.Color.parseColor("#4b4c5a"));
            tv.setTextSize(16);
            return tv;
        }
        return super.getContentLayout(dialogType);
    }

    /**
     * Confirming the exit opens order details with the current id and serial and the "clear" value
     * 22, then closes this screen, the same exit the payment paths take.
     */
    @Override
    public void doConfirm(int dialogType) {
        super.doConfirm(dialogType);
        if (dialogType == 1111) {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", order_id);
            bundle.putString("order_sn", order_sn);
            bundle.putInt("clear", 22);
            startActivityWithBundle(OrderInfoActivity.class, bundle);
            finish();
        }
    }

    /**
     * A new PayFragment replaces the one in the container on every call, so its list reads the
     * current balance, and payFragment always refers to it. Only the FragmentManager is cached.
     */
    private void initPayTypeView() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        transaction = fragmentManager.beginTransaction();
        payFragment = new PayFragment();
        transaction.replace(R.id.ll_pay_type, payFragment);
        transaction.commit();
    }

    /**
     * Runs on first display and on every return, for example from recharge, so the fragment, the
     * order data and the balance are fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initPayTypeView();
        OrderInfoReq orderInfoReq = new OrderInfoReq(order_id);
        HttpClient
                .getInstance()
                .postRequest(
                        new CusModelCallback(SurePayActivity.this,
                                "order.get_order"), orderInfoReq,
                        "order.get_order");
        // The balance comes from the cached "USERINFO" object, not from the network, and is shown
        // only while logged in.
        if (LoginStateUtil.isLoggedIn()) {
            MemberResponse memberResponse = PreferenceUtil.getObject(this, "USERINFO", MemberResponse.class);
            ye.setText("账户余额: ¥" + memberResponse.getBalance());
        }
    }

    @Override
    protected void onDestroy() {
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void fail(CusModel cusModel, String action) {
        btn_pay.setEnabled(true);
    }

    /**
     * Dispatches on the action string: the pay-type choice, the Alipay and WeChat payment
     * requests, the payment query and the order load each have their own branch.
     */
    @Override
    public void success(CusModel cusModel, String action) {
        btn_pay.setEnabled(true);

        if ("order.choice_pay_type".equals(action)) {
            Bundle bundle;
            //支付
            ChoicepaytypeResponse choicepaytypeResponse = JsonUtil.fromJson(String.valueOf(cusModel.getData()), ChoicepaytypeResponse.class);
            // A reply without data parses to null and leaves the screen as it is.
            if (choicepaytypeResponse == null) {
                return;
            }
            // The reply's id and serial replace the current ones, so the detail screen opened
            // later shows the order the server answered for.
            order_id = choicepaytypeResponse.getOrder_id();
            order_sn = choicepaytypeResponse.getOrder_sn();
            // When is_need_pay is 1, payment parameters are requested for the chosen method; any
            // other value skips outside payment and goes straight to order details.
            if (choicepaytypeResponse.getIs_need_pay() == 1) {
                pay_type = choicepaytypeResponse.getPay_type();
                PayRequest payRequest = new PayRequest(choicepaytypeResponse.getPay_price(), pay_type, "order", choicepaytypeResponse.getOrder_id(), "");
                // Kept on the App object because the WeChat path finishes this activity right
                // after sending, so code outside this screen can still find the order.
                App.getInstance().setOrderId(order_id);
                App.getInstance().setOrderSn(order_sn);
                // Both posts call the same "pay.add" method; only the callback tag differs, and
                // success() matches that tag to route the reply to Alipay or WeChat. A pay_type
                // other than "2" or "3" sends nothing.
                if ("2".equals(pay_type)) {
                    HttpClient
                            .getInstance()
                            .postRequest(
                                    new CusModelCallback(SurePayActivity.this,
                                            "pay.add_zhifubao"), payRequest,
                                    "pay.add");
                } else if ("3".equals(pay_type)) {
                    HttpClient
                            .getInstance()
                            .postRequest(
                                    new CusModelCallback(SurePayActivity.this,
                                            "pay.add_weixin"), payRequest,
                                    "pay.add");
                }


            } else {
                bundle = new Bundle();
                bundle.putString("order_id", order_id);
                bundle.putString("order_sn", order_sn);
                bundle.putInt("clear", 22);
                startActivityWithBundle(OrderInfoActivity.class, bundle);
                finish();
            }
        } else if (cusModel != null && "pay.add_zhifubao".equals(action)) {//支付宝支付
            // A reply with success false or without data is dropped and the screen stays as it is.
            if (cusModel.getSuccess()) {
                if (cusModel.getData() == null)
                    return;
                PayAddResonse payAddResonse = JsonUtil.fromJson(cusModel.getData().toString(), PayAddResonse.class);
                if (null != payAddResonse) {
                    pay_sn = payAddResonse.getPay_sn();
                    // The pay_type check means the order string goes to Alipay only if the chosen
                    // method is still Alipay when the reply arrives.
                    if (null != payAddResonse.getRequest() && "2".equals(pay_type)) {  //支付宝支付
                        pay_ali(payAddResonse.getRequest());
                    }
                }

            }
        } else if (cusModel != null && "pay.add_weixin".equals(action)) {//微信支付
            if (cusModel.getSuccess()) {
                if (cusModel.getData() == null)
                    return;
                WXPayResponse wxPayResponse = JsonUtil.fromJson(cusModel.getData().toString(), WXPayResponse.class);
                // The WeChat parameters are used only when the method is still "3" and the reply
                // carries a request object.
                if (null != wxPayResponse && "3".equals(pay_type)) { //微信支付
                    if (null != wxPayResponse.getRequest()) {
                        pay_sn = wxPayResponse.getPay_sn();
                        weixinPay(wxPayResponse.getRequest());
                    }
                }
            }
        } else if ("pay.get".equals(action)) {
            // When is_finish is "1" the payment is done and the order details open; any other
            // value leaves the screen unchanged.
            if (cusModel.getData() == null)
                return;
            if (cusModel.getSuccess()) {
                //支付结束
                PayGetResponse payGetResponse = JsonUtil.fromJson(cusModel.getData().toString(), PayGetResponse.class);
                if (null != payGetResponse && "1".equals(payGetResponse.getIs_finish())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    bundle.putString("order_sn", order_sn);
                    bundle.putInt("clear", 22);
                    startActivityWithBundle(OrderInfoActivity.class, bundle);
                    finish();
                }
            }
        } else if (cusModel != null && "order.get_order".equals(action)) {//获取订单信息
            if (cusModel.getData() == null)
                return;
            respModel = JsonUtil.fromJson(cusModel.getData().toString(), OrderInfoResp.class);
            if (respModel == null) {
                return;
            }
            // pay_residue_time is in seconds and CountDownTimer takes milliseconds. For example,
            // 900 gives 900000 ms, with one tick a second. A new timer is started for every
            // order.get_order response, and each onResume sends that request; the one before it
            // is cancelled, and onDestroy cancels the last.
            if (payCountDownTimer != null) {
                payCountDownTimer.cancel();
            }
            payCountDownTimer = new PayCountDownTimer(respModel.getPay_residue_time() * 1000, 1000).start();
            // The coupon amount is compared as text: blank, "0", "0.0" and "0.00" show the
            // recharge row and its divider, and any other string, "0.000" included, hides them.
            if ("0.00".equals(respModel.getCoupon_use_price()) || "0".equals(respModel.getCoupon_use_price()) || "0.0".equals(respModel.getCoupon_use_price()) || StringUtil.isBlank(respModel.getCoupon_use_price())) {
                if (chongzhi != null) {
                    chongzhi.setVisibility(View.VISIBLE);
                }
                if (line11111 != null) {
                    line11111.setVisibility(View.VISIBLE);
                }
            } else {
                if (chongzhi != null) {
                    chongzhi.setVisibility(View.GONE);
                }
                if (line11111 != null) {
                    line11111.setVisibility(View.GONE);
                }
            }
            order_sn = respModel.getOrder_sn();
            if (type != null) {
                type.setText(respModel.getItems_type_title());
            }
            if (weight != null) {
                if (null != respModel.getWeight()) {
                    // The weight text must match min_kg turned into a string exactly; then the
                    // label reads as that many kilograms or less, and otherwise plain kilograms.
                    if (respModel.getWeight().equals(App.getInstance().min_kg + "")) {
                        weight.setText(respModel.getWeight() + "公斤以下");
                    } else {
                        weight.setText(respModel.getWeight() + "公斤");
                    }
                }
            }
            if (time != null) {
                // Pickup type "1" shows immediate pickup and "2" shows the booked time; any other
                // value leaves the label unchanged.
                if ("1".equals(respModel.getTake_items_time_type())) {
                    time.setText("立即取件");
                } else if ("2".equals(respModel.getTake_items_time_type())) {
                    time.setText("(预约)" + respModel.getTake_items_time());
                }
            }
            if (remark != null) {
                remark.setText("备注:" + respModel.getRemark());
            }
            if (price != null) {
                price.setText("¥" + respModel.getPay_price());
            }
            if (price_info != null) {
                price_info.setText(respModel.getDistance() + "公里，" + respModel.getWeight() + "公斤");
            }
            if (sender_address != null) {
                sender_address.setText(respModel.getSender_addr());
            }
            if (sender_address_name != null) {
                sender_address_name.setText(respModel.getSender() + "-" + respModel.getSender_phone());
            }
            // The receiver list is turned back into text and parsed again as List<ReceiverResp>
            // through a Gson TypeToken, since generic types need one to keep their element type.
            Type type = new TypeToken<List<ReceiverResp>>() {
            }.getType();
            List<ReceiverResp> receiverRespList = JsonUtil.fromJson(respModel.getReceiver_addr_list().toString(), type);
            // Clearing first keeps repeated resumes from adding a second copy of every receiver.
            receiver_address_layout.removeAllViews();
            for (int i = 0; i < receiverRespList.size(); i++) {
                ReceiverResp receiverResp = receiverRespList.get(i);
                // Each row reuses the multi-address layout with its tip, divider and add icon
                // hidden, so only the address and the name with phone show.
                View view = LayoutInflater.from(this).inflate(R.layout.view_multi_address, null);
                TextView sender_address_tip = (TextView) view.findViewById(R.id.sender_address_tip);
                TextView sender_address = (TextView) view.findViewById(R.id.sender_address);
                TextView sender_address_name = (TextView) view.findViewById(R.id.sender_address_name);
                View line = view.findViewById(R.id.line);
                ImageView tianjia = (ImageView) view.findViewById(R.id.tianjia);
                receiver_address_layout.addView(view);
                line.setVisibility(View.GONE);
                tianjia.setVisibility(View.GONE);
                sender_address_tip.setVisibility(View.GONE);
                sender_address.setVisibility(View.VISIBLE);
                sender_address_name.setVisibility(View.VISIBLE);
                sender_address.setText(receiverResp.getReceiver_addr());
                sender_address_name.setText(receiverResp.getReceiver() + "-" + receiverResp.getReceiver_phone());
            }
            // Passes the loaded order to the payment fragment so it can show the methods against
            // this order.
            if (null != payFragment) {
                payFragment.setRef(respModel);
            }
        }

    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_PAY_BACK_FLAG = 110;
    private static final int SHOW_MESSAGE_FLAG = 1010;

    /**
     * PayTask.pay blocks until Alipay returns, so it runs on a new thread and the result is posted
     * to mHandler as an SDK_PAY_FLAG message.
     */
    public void pay_ali(final String orderInfo) {
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SurePayActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result string to the main thread, where the UI is updated and the
                // activity can be finished.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created as a field on the main thread, so handleMessage runs there; only SDK_PAY_FLAG is
     * handled.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，用下面的publicKey验签，验签失败则不处理
                    String resultInfo = payResult.getResult();
                    // With no result text nothing can be verified, and the user is sent to order
                    // details just as after a payment.
                    if (TextUtils.isEmpty(resultInfo)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", order_id);
                        bundle.putString("order_sn", order_sn);
                        bundle.putInt("clear", 22);
                        startActivityWithBundle(OrderInfoActivity.class, bundle);
                        finish();
                        return;
                    }
                    // Splits the result into signed content and signature. For a result like
                    // a&b&sign_type="RSA"&sign="xyz", content is a&b and sign is "xyz"; the quotes
                    // are removed before verifying.
                    String content =
                            resultInfo.substring(0,
                                    resultInfo.indexOf("&sign_type"));
                    String sign = resultInfo.substring(resultInfo.indexOf("sign=")
                            + "sign=".length(), resultInfo.length());
                    try {
                        // A failed check or a SignatureException returns at once: the screen stays
                        // open and no status is read.
                        if (!RsaVerifier.verify(content, sign.replace("\"", "")
                                , "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB")) {
                            return;
                        }
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        return;
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", order_id);
                        bundle.putString("order_sn", order_sn);
                        bundle.putInt("clear", 22);
                        startActivityWithBundle(OrderInfoActivity.class, bundle);
                        finish();


                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {

                            Toast.makeText(SurePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

                            Toast.makeText(SurePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                            // Any status other than "9000" or "8000" still opens order details and
                            // closes this screen, after the failure toast.
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", order_id);
                            bundle.putString("order_sn", order_sn);
                            bundle.putInt("clear", 22);
                            startActivityWithBundle(OrderInfoActivity.class, bundle);
                            finish();

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    /**
     * Stops with a toast if the API object is missing, WeChat is not installed or its version
     * cannot pay; only then is the request built.
     */
    public void weixinPay(WeiXinResponse request) {


        IWXAPI api = App.getInstance().getApi();
        if (api == null) {
            Toast.makeText(this, "请清除缓存重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!api.isWXAppSupportAPI()) {
            Toast.makeText(this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every request field except the app id and extData is copied from the server's prepay
        // reply.
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = request.getPartnerid();
            req.prepayId = request.getPrepayid();
            req.nonceStr = request.getNoncestr();
            req.timeStamp = request.getTimestamp();
            req.packageValue = request.getPackagevalue();
            req.sign = request.getSign();
            req.extData = "app data"; // optional
            api.sendReq(req);
            // The activity closes as soon as the request is sent, so no WeChat result reaches this
            // screen.
            finish();
        } catch (Exception e) {
            // Any exception while building or sending is logged and shown to the user, and the
            // activity stays open.
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 描述：统计倒计时
     *
     */
    class PayCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and
         *                          {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         */
        public PayCountDownTimer(long millisInFuture, long countDownInterval) {
            // Both arguments are in milliseconds; the order handler passes the remaining time
            // times 1000 and a one-second tick.
            super(millisInFuture, countDownInterval);
        }

        /**
         * Nothing happens when the time runs out; the label keeps the last tick's text.
         */
        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The milliseconds left become whole seconds, for example 125000 gives 125. The label
            // needs at least four parts from splitTime: two before the minutes mark and two before
            // the seconds mark.
            String daoJiShiTime[] = StringUtil.splitTime(millisUntilFinished / 1000);
            djs.setText("支付剩余时间：" + daoJiShiTime[0] + daoJiShiTime[1] + "分" + daoJiShiTime[2] + daoJiShiTime[3] + "秒");
        }
    }
}
