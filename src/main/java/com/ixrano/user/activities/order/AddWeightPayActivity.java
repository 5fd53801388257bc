/*
 * Collects payment for an order's added weight. initUI reads the order fields and price from the
 * intent extras, shows the price and puts a PayFragment into ll_pay; the pay button takes the
 * chosen type from that fragment and first posts order.weight_change_update_pay_type. The reply to
 * that post picks the path: type "254" opens OrderStatusActivity at once, "2" posts pay.add and
 * runs the Alipay PayTask on a worker thread whose result reaches mHandler, and "3" posts pay.add
 * and sends a WeChat PayReq. After a verified Alipay "9000" result, a pay.get query with the
 * stored pay_sn decides whether to open the order status screen. Every network reply comes back
 * through success or fail, told apart by tag.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.crypto.PayResult;
import com.ixrano.user.crypto.RsaVerifier;
import com.ixrano.user.fragment.PayFragment;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.PayGetRequest;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.model.request.WeightChangeUpdatePayTypeReq;
import com.ixrano.user.model.response.PayAddResonse;
import com.ixrano.user.model.response.PayGetResponse;
import com.ixrano.user.model.response.WXPayResponse;
import com.ixrano.user.model.response.WeiXinResponse;
import com.ixrano.user.model.response.WeightChangeUpdatePayType;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;

import java.security.SignatureException;

public class AddWeightPayActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    TextView tv_price;
    Button btn_pay;
    //碎片支付管理
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private PayFragment payFragment;
    /**
     * Set only when the pay button is pressed; the pay.add reply branches check it again against
     * "2" or "3" before they start a payment.
     */
    private String pay_type;//支付类型

    /**
     * The what value that pay_ali's worker thread puts on its Message and that mHandler matches to
     * handle the Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_addweight_pay;
    }

    @Override
    protected void initUI() {
        titleAdapter("支付", true, false);
        tv_price = (TextView) findViewById(R.id.tv_price);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        // Without extras the order fields stay null and tv_price keeps its layout text.
        if (getIntent().getExtras() != null) {
            addWeight = getIntent().getExtras().getString("weight");
            order_id = getIntent().getExtras().getString("order_id");
            order_sn = getIntent().getExtras().getString("order_sn");
            order_member_change_log_id = getIntent().getExtras().getString("order_member_change_log_id");
            add_weight_price = getIntent().getExtras().getString("add_weight_price");

            tv_price.setText(add_weight_price);
        }
        initPayTypeView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // payFragment is created in initPayTypeView during initUI, so it exists before the
                // button can be clicked.
                pay_type = payFragment.getCurrentype();
                weightChangeUpdatePayType();
                break;
        }
    }

    @Override
    public void success(CusModel cusModel, String tag) {
        // Any reply without data re-enables the button and stops here, before the tag is checked.
        if (cusModel.getData() == null) {
            btn_pay.setEnabled(true);
            return;
        }
        if ("order.weight_change_update_pay_type".equals(tag)) {
            WeightChangeUpdatePayType weightChangeUpdatePayType = JsonUtil.fromJson(cusModel.getData().toString(), WeightChangeUpdatePayType.class);
            if (weightChangeUpdatePayType == null) {
                return;
            }
            // The ids in the reply replace the intent values and are also stored on the App
            // singleton.
            order_id = weightChangeUpdatePayType.getOrder_id();
            order_sn = weightChangeUpdatePayType.getOrder_sn();
            App.getInstance().setOrderId(weightChangeUpdatePayType.getOrder_id());
            App.getInstance().setOrderSn(order_sn);
            // A type other than "254", "2" or "3" sends nothing further, and the button is left as
            // it is.
            if (!"254".equals(pay_type)) {
                PayRequest request = new PayRequest(weightChangeUpdatePayType.getAdd_weight_price(), pay_type, "order_update", weightChangeUpdatePayType.getOrder_member_change_log_id(), "");
                if ("2".equals(pay_type)) {
                    // Disabled while pay.add is pending; its reply branch or fail enables it
                    // again.
                    btn_pay.setEnabled(false);
                    // Both payment types post the same "pay.add" action, and only the callback tag
                    // differs, so success can tell the Alipay reply from the WeChat one.
                    HttpClient.getInstance().postRequest(new CusModelCallback(this, "pay.add_zhifubao"), request, "pay.add");
                } else if ("3".equals(pay_type)) {
                    btn_pay.setEnabled(false);
                    HttpClient.getInstance().postRequest(new CusModelCallback(this, "pay.add_weixin"), request, "pay.add");
                }
            } else {
                // Type "254" needs no payment SDK and goes straight to the status screen with tag
                // 1, the same extras a confirmed pay.get uses.
                Intent intent = new Intent(this, OrderStatusActivity.class);
                intent.putExtra("tag", 1);
                intent.putExtra("type", 1);
                intent.putExtra("order_id", order_id);
                intent.putExtra("order_sn", order_sn);
                startActivity(intent);
                finish();
            }
        } else if (cusModel != null && "pay.add_zhifubao".equals(tag)) {
            btn_pay.setEnabled(true);
            if (cusModel.getSuccess()) {
                if (cusModel.getData() == null) {
                    return;
                }
                PayAddResonse response = JsonUtil.fromJson(cusModel.getData().toString(), PayAddResonse.class);
                if (response != null) {
                    // Kept so that checkPayResult can query this payment after the Alipay SDK
                    // returns.
                    pay_sn = response.getPay_sn();
                    if (response.getRequest() != null && "2".equals(pay_type)) {
                        pay_ali(response.getRequest());
                    }
                }
            }
        } else if (cusModel != null && "pay.add_weixin".equals(tag)) {
            btn_pay.setEnabled(true);
            if (cusModel.getSuccess()) {
                if (cusModel.getData() == null) {
                    return;
                }
                WXPayResponse response = JsonUtil.fromJson(cusModel.getData().toString(), WXPayResponse.class);
                if (response != null) {
                    if ("3".equals(pay_type) && response.getRequest() != null) {
                        // pay_sn is saved only when a WeChat request will actually be sent.
                        pay_sn = response.getPay_sn();
                        weixinPay(response.getRequest());
                    }

                }
            }
        } else if ("pay.get".equals(tag)) {
            if (cusModel.getData() == null)
                return;
            // A reply that carries data but reports failure is ignored, with no message to the
            // user.
            if (!cusModel.getSuccess()) {
                return;
            }
            PayGetResponse payGetResponse = JsonUtil.fromJson(cusModel.getData().toString(), PayGetResponse.class);
            if (payGetResponse != null) {
                // Only is_finish "1" leaves this screen. Any other value stays here and says the
                // result is still being confirmed.
                if ("1".equals(payGetResponse.getIs_finish())) {
                    Intent intent = new Intent(AddWeightPayActivity.this, OrderStatusActivity.class);
                    intent.putExtra("tag", 1);
                    intent.putExtra("type", 1);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("order_sn", order_sn);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(AddWeightPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void fail(CusModel cusModel, String tag) {
        btn_pay.setEnabled(true);
    }

    /**
     * Each call adds a new PayFragment to ll_pay; commit only schedules the transaction, and it
     * runs after this returns.
     */
    private void initPayTypeView() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        transaction = fragmentManager.beginTransaction();
        payFragment = new PayFragment();
        transaction.add(R.id.ll_pay, payFragment);

        transaction.commit();
    }

    private void weightChangeUpdatePayType() {
        // Uses the change log id and price taken from the intent, together with the type just read
        // from the fragment.
        WeightChangeUpdatePayTypeReq weightChangeUpdatePayTypeReq = new WeightChangeUpdatePayTypeReq(order_member_change_log_id, pay_type, add_weight_price);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.weight_change_update_pay_type"),
                weightChangeUpdatePayTypeReq, "order.weight_change_update_pay_type");
    }

    /**
     * PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread and sends its
     * result string to mHandler rather than touching views there.
     */
    public void pay_ali(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AddWeightPayActivity.this);
                String result = alipay.pay(orderInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on that thread's looper and may start activities and show toasts.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String strRet = payResult.getResult();

                    // An empty result skips the signature check and opens the status screen with
                    // tag 2, the same target as a failed payment.
                    if (TextUtils.isEmpty(strRet)) {
                        Intent intent = new Intent(AddWeightPayActivity.this, OrderStatusActivity.class);
                        intent.putExtra("tag", 2);
                        intent.putExtra("type", 1);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("order_sn", order_sn);
                        startActivity(intent);
                        AddWeightPayActivity.this.finish();
                        return;
                    }
                    // For a result like a=1&sign_type=T&sign="S", checkContent is "a=1" and sign
                    // is "\"S\"", and the quotes are stripped before verifying; "sign_type=" does
                    // not contain "sign=", so the first "sign=" found is the sign field itself.
                    String checkContent = strRet.substring(0, strRet.indexOf("&sign_type"));
                    String sign = strRet.substring(strRet.indexOf("sign=") + 5, strRet.length());
                    try {
                        boolean verifyPass = RsaVerifier.verify(checkContent,
                                sign.replace("\"", ""), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB");
                        // A failed check or a SignatureException returns without a message, and
                        // the screen stays open.
                        if (!verifyPass) {
                            return;
                        }
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        return;
                    }

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // "9000" does not leave the screen by itself; the server's pay.get answer
                        // decides that.
                        checkPayResult();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(AddWeightPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(AddWeightPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            // Any status other than "9000" or "8000" closes this screen and opens
                            // the status screen with tag 2.
                            Intent intent = new Intent(AddWeightPayActivity.this, OrderStatusActivity.class);
                            intent.putExtra("tag", 2);
                            intent.putExtra("type", 1);
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("order_sn", order_sn);
                            startActivity(intent);
                            AddWeightPayActivity.this.finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void weixinPay(WeiXinResponse weiXinResponse) {
        IWXAPI msgApi = App.getInstance().getApi();
        // The WeChat API comes from the App singleton; when it is null or WeChat is missing, a
        // toast is shown and nothing is sent.
        if (msgApi == null) {
            Toast.makeText(this, "请清除缓存重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (msgApi.isWXAppSupportAPI()) {
            //调起微信sdk
            try {
                // All fields except appId and extData come from the server's WeiXinResponse.
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = weiXinResponse.getPartnerid();
                req.prepayId = weiXinResponse.getPrepayid();
                req.nonceStr = weiXinResponse.getNoncestr();
                req.timeStamp = weiXinResponse.getTimestamp();
                req.packageValue = weiXinResponse.getPackagevalue();
                req.sign = weiXinResponse.getSign();
                req.extData = "app data";
                msgApi.sendReq(req);
                // The screen closes right after sendReq, so the WeChat outcome is never handled
                // here, and the WeChat path never calls pay.get.
                finish();
            } catch (Exception e) {
                // Any exception while the request is built or sent is logged and shown as a toast,
                // and the screen stays open.
                Log.e("PAY_GET", "异常：" + e.getMessage());
                Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkPayResult() {
        // pay_sn comes from the last pay.add reply, and the answer is handled by the "pay.get"
        // branch of success.
        PayGetRequest request = new PayGetRequest(pay_sn);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "pay.get"), request, "pay.get");
    }

    /**
     * The order fields are filled in initUI from the extras, and order_id and order_sn are
     * replaced later by the pay-type reply.
     */
    String addWeight;
    String order_id;
    String order_sn;
    String order_member_change_log_id;
    String add_weight_price;
    String pay_sn;
}
