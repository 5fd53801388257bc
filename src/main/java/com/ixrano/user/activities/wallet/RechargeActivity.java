/*
 * Runs a wallet top-up: the user picks an Alipay or WeChat payment type and either a preset amount
 * from the grid or a typed amount. goPay then asks the server to create a payment through
 * "pay.add" and hands the returned request to the matching payment SDK. All server replies arrive
 * in success, which branches on the callback tag. For Alipay, the SDK's result comes back through
 * mHandler, has its signature checked, and on a success status triggers a delayed "pay.get" lookup
 * using the pay_sn saved from the pay.add reply. onResume also refreshes the cached member record.
 */
package com.ixrano.user.activities.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.ixrano.user.R;
import com.ixrano.user.crypto.PayResult;
import com.ixrano.user.crypto.RsaVerifier;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.order.OrderStatusActivity;
import com.ixrano.user.activities.other.ActivityH5Activity;
import com.ixrano.user.adapter.RechargeAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.request.PayGetRequest;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.model.response.OrderListResponse;
import com.ixrano.user.model.response.PayAddResonse;
import com.ixrano.user.model.response.RechargeResponse;
import com.ixrano.user.model.response.WXPayResponse;
import com.ixrano.user.model.response.WeiXinResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

import java.lang.reflect.Type;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements ResultCallback {
    private GridView gv_recharge;

    /**
     * "2" means Alipay and "3" means WeChat, as set by the two payment buttons. It stays null
     * until one is tapped, and submit refuses to continue while it is blank.
     */
    String payType;

    private RechargeAdapter adapter;

    RelativeLayout btn_pay_alipay;
    RelativeLayout btn_pay_weixin;

    TextView chongzhi;

    EditText edit_text;

    ImageView img_select_1;
    ImageView img_select_2;

    Button btn_submit;

    /**
     * Recomputed on every goPay call from the chosen amount.
     */
    private float money = 0.0f;


    /**
     * Kept as one list instance: each new recharge list is cleared and refilled into it before
     * being passed to the adapter.
     */
    private List<RechargeResponse> rechargeResponses;


    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initUI() {
        titleAdapter("充值", R.mipmap.wk_back, R.mipmap.wk_jgsm2,
                new RightViewClickListener() {
                    @Override
                    public void rightViewClick() {
                        startActivityWithString(ActivityH5Activity.class, "http://m.shop.example/post/1015.html");

                    }
                });
        // 充值金额
        gv_recharge = (GridView) findViewById(R.id.gv_recharge);

        // 微信 支付宝按钮
        btn_pay_alipay = (RelativeLayout) findViewById(R.id.btn_pay_alipay);
        btn_pay_weixin = (RelativeLayout) findViewById(R.id.btn_pay_weixin);

        // 充值
        chongzhi = (TextView) findViewById(R.id.chongzhi);

        edit_text = (EditText) findViewById(R.id.edit_text);


        img_select_1 = (ImageView) findViewById(R.id.img_select_1);
        img_select_2 = (ImageView) findViewById(R.id.img_select_2);

        // 提交
        btn_submit = (Button) findViewById(R.id.btn_submit);

        rechargeResponses = new ArrayList<>();
        adapter = new RechargeAdapter(this);


        gv_recharge.setAdapter(adapter);
        // The phone label uses the member record cached under "USERINFO" from an earlier session.
        // The refresh in onResume updates that cache but does not rebuild this label.
        MemberResponse memberResponse = PreferenceUtil.getObject(getBaseContext(), "USERINFO", MemberResponse.class);

        if (memberResponse != null) {
            String mobile = memberResponse.getMember_phone();
            String coloredMobile = "<font color='#999999'>" + mobile + "</font>";
            String text = "充值金额(手机号：" + coloredMobile + ")";
            chongzhi.setText(Html.fromHtml(text));
        }
        // Each payment button swaps the two check images and records its payType. The last button
        // tapped wins.
        btn_pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_1.setImageResource(R.mipmap.wk_check);
                img_select_2.setImageResource(R.mipmap.wk_checked);
                payType = "2";
            }
        });

        btn_pay_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_1.setImageResource(R.mipmap.wk_checked);
                img_select_2.setImageResource(R.mipmap.wk_check);
                payType = "3";
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: payment type first, then that either a grid item is
                // selected or the text box is non-blank.
                if (StringUtil.isBlank(payType)) {
                    ToastUtil.showShortApp("请选择支付方式");
                    return;
                }
                if (adapter.getSelectedItem() == null && StringUtil.isBlank(edit_text.getText().toString())) {
                    ToastUtil.showShortApp("请选择或输入充值金额");
                    return;
                }

                // A typed amount takes priority over a grid selection. It is wrapped in a new
                // RechargeResponse that carries only the amount.
                if (StringUtil.isBlank(edit_text.getText().toString())) {
                    chosenRecharge = adapter.getSelectedItem();
                } else {
                    chosenRecharge = new RechargeResponse();
                    chosenRecharge.setAmount(edit_text.getText().toString());
                }
                goPay(payType, chosenRecharge);
            }
        });

        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing any non-blank text clears the grid selection, so the grid does not show a
                // preset that submit would ignore.
                if (!StringUtil.isBlank(charSequence.toString()) && adapter != null) {
                    adapter.setSelectedPosition(-1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 充值金额列表
        MemberRequest request = new MemberRequest();
        // The preset amounts arrive in success under the "recharge.recharge_list" tag and fill the
        // grid.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "recharge.recharge_list"), request, "recharge.recharge_list");


    }

    @Override
    protected void onResume() {
        super.onResume();
        MemberRequest request = new MemberRequest();
        // Runs on every return to this screen, so the "USERINFO" cache is refreshed after a
        // payment or a login elsewhere.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.get"), request, "member.get");

    }

    /**
     * The only message code mHandler acts on. pay_ali uses it to tag the Alipay result string.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during activity construction, so it is bound to the main thread's looper. Alipay
     * results posted from the payment thread, and the delayed pay.get in checkPayResult, therefore
     * run on the UI thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {


                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，用公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息


                    // An empty result skips verification entirely: it opens OrderStatusActivity
                    // with tag=2 and type=2 and closes this screen.
                    if (TextUtils.isEmpty(resultInfo)) {
                        Intent intent = new Intent(RechargeActivity.this, OrderStatusActivity.class);
                        intent.putExtra("tag", 2);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        RechargeActivity.this.finish();
                        return;
                    }

                    // The text before "&sign_type" is the signed content, and everything after
                    // "sign=" is the signature with its quotes removed. For example,
                    // a=1&sign_type="RSA"&sign="XYZ" gives temp "a=1" and SignInfo "XYZ".
                    String temp = resultInfo.substring(0, resultInfo.indexOf("&sign_type"));


                    Log.i("signResult", temp);
                    String signResult = resultInfo.substring(resultInfo.indexOf("sign=") + 5, resultInfo.length());
                    String SignInfo = signResult.replace("\"", "");// 去除签名中的引号


                    String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
                    try {
                        // A failed check or a SignatureException ends handling here with no
                        // message to the user and no status branch.
                        boolean b = RsaVerifier.verify(temp, SignInfo, RSA_PUBLIC);
                        if (!b) {
                            return;
                        }
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        return;
                    }


                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" leads to the server lookup. "8000" and "4000" just show a toast,
                    // and any other status is reported as a failed recharge.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务端查询支付结果
                        checkPayResult();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(RechargeActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值判断为支付失败
                        ToastUtil.showShortApp("充值失败");
                    }


                    break;

                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow returns a result string, so it runs on a new
     * thread. The result is passed back to mHandler as a SDK_PAY_FLAG message.
     */
    public void pay_ali(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                String resultLe = alipay.pay(payInfo);
                Log.i("payInfo", payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultLe;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Written from the pay.add reply for either payment type and read later by checkPayResult. A
     * newer pay.add reply overwrites it.
     */
    private String pay_sn;

    @Override
    public void success(CusModel response, String tag) {
        // Both payment replies come from the same "pay.add" call. The callback tags set in goPay
        // are what let these two branches tell them apart.
        if ("pay.add_weixin".equals(tag)) {
            WXPayResponse weiXinResponses = JsonUtil.fromJson(response.getData().toString(), WXPayResponse.class);
            // The reply is acted on only if payType is still "3". If the user has switched to
            // Alipay while the request was pending, no WeChat request is sent.
            if (weiXinResponses != null && "3".equals(payType)) {
                if (weiXinResponses.getRequest() != null) {
                    pay_sn = weiXinResponses.getPay_sn();
                    sendWeChatPayReq(weiXinResponses.getRequest());

                }
            }
        } else if ("pay.add_zhifubao".equals(tag)) {
            PayAddResonse payAddResonse = JsonUtil.fromJson(response.getData().toString(), PayAddResonse.class);
            if (payAddResonse != null) {
                pay_sn = payAddResonse.getPay_sn();
                if (payAddResonse.getRequest() != null && "2".equals(payType)) {
                    String payInfo = payAddResonse.getRequest();
                    pay_ali(payInfo);
                }
            }

        } else if ("recharge.recharge_list".equals(tag)) {
            // The list is re-serialized and parsed again with a TypeToken, because generic type
            // erasure keeps a plain class from describing List<RechargeResponse>.
            OrderListResponse orderListResponse = JsonUtil.fromJson(response.getData().toString(), OrderListResponse.class);
            Type type = new TypeToken<List<RechargeResponse>>() {
            }.getType();
            if (orderListResponse.getList() != null) {
                List<RechargeResponse> temp = JsonUtil.fromJson(orderListResponse.getList().toString(), type);
                if (temp != null) {
                    rechargeResponses.clear();
                    rechargeResponses.addAll(temp);
                    adapter.setItems(rechargeResponses);
                }
            }
        } else if ("pay.get".equals(tag)) {
                // Reports success whenever the pay.get request succeeds, without reading the
                // response data.
                ToastUtil.showShortApp("充值成功");
        }else if ("member.get".equals(tag)) {
            // The refreshed record overwrites the "USERINFO" cache that initUI and other screens
            // read.
            MemberResponse memberResponse = JsonUtil.fromJson(response.getData().toString(), MemberResponse.class);
            if (memberResponse != null) {
                PreferenceUtil.putObject(getBaseContext(), "USERINFO", memberResponse);
            }
        }
    }

    @Override
    public void fail(CusModel error, String tag) {

    }


    /**
     * Set by the submit button just before goPay is called with it.
     */
    RechargeResponse chosenRecharge;

    /**
     * A null response, an unparsable amount or 0 gives "请选择充值金额". For example "50" parses to
     * 50.0f and is sent as "50.0".
     */
    public void goPay(String payType, RechargeResponse response) {
        try {
            money = 0.0f;
            if (response != null)
                money = Float.parseFloat(response.getAmount());
        } catch (Exception e) {
            money = 0.0f;
        }
        if (money == 0.0f) {
            ToastUtil.showShortApp("请选择充值金额");
            return;
        }
        // The user must have both an id and a session saved under these keys, or the payment
        // request is not sent.
        String useid = PreferenceUtil.getString("UESRID");
        String userSession = PreferenceUtil.getString("USERSESSION");

        if (StringUtil.isBlank(useid) || StringUtil.isBlank(userSession)) {
            ToastUtil.showShortApp("请先登录再充值");
            return;
        }

        // The amount is sent as the float's string form. The recharge id is whatever the chosen
        // item holds, which is unset for a typed amount.
        PayRequest request = new PayRequest(money + "", payType, "add_fee", "", response.getRecharge_id());

        App.getInstance().setOrderId(null);
        App.getInstance().setOrderSn(null);

        // WeChat is checked in three steps: the API object exists, the WeChat app is installed,
        // and it supports the payment API. Each failure shows its own toast and stops. Alipay has
        // no such checks.
        if ("3".equals(payType)) {
            IWXAPI api = App.getInstance().getApi();
            if (api == null) {
                Toast.makeText(RechargeActivity.this, "请清除缓存重新登录", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!api.isWXAppInstalled()) {
                Toast.makeText(RechargeActivity.this, "没有安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!api.isWXAppSupportAPI()) {
                Toast.makeText(RechargeActivity.this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
                return;
            }


            // Sent to "pay.add" like the Alipay branch. Only the callback tag differs, which
            // routes the reply to the matching branch in success.
            HttpClient.getInstance().postRequest(new CusModelCallback(this, "pay.add_weixin"), request, "pay.add");

        } else {
            HttpClient.getInstance().postRequest(new CusModelCallback(this, "pay.add_zhifubao"), request, "pay.add");
        }

    }

    /**
     * Copies the server-signed fields from the pay.add reply into a PayReq, with a fixed appId,
     * and sends it through the shared WeChat API. Any exception, including a null API, is logged
     * and shown as a toast.
     */
    public void sendWeChatPayReq(WeiXinResponse result) {
        try {
            PayReq request = new PayReq();
            request.appId = "WECHAT_APP_ID_PLACEHOLDER";
            request.partnerId = result.getPartnerid();
            request.prepayId = result.getPrepayid();
            request.nonceStr = result.getNoncestr();
            request.timeStamp = result.getTimestamp();
            request.packageValue = result.getPackagevalue();
            request.sign = result.getSign();
            request.extData = "app data";

            App.getInstance().getApi().sendReq(request);

        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(RechargeActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Waits 1500 ms on the main thread, then asks the server about pay_sn. The reply arrives in
     * success under "pay.get".
     */
    private void checkPayResult() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PayGetRequest getRequest = new PayGetRequest(pay_sn);
                HttpClient.getInstance().postRequest(new CusModelCallback(RechargeActivity.this, "pay.get"), getRequest, "pay.get");

            }
        }, 1500);

    }


    /**
     * Empties the typed amount, so the next submit falls back to the grid selection.
     */
    public void updateEdittext() {
        if (edit_text != null) {
            edit_text.setText("");
        }
    }
}
