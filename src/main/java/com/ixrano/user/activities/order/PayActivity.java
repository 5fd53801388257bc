/*
 * Runs the payment screen for one order. It loads the order by id and shows the sender, the
 * receivers and the price, and the user picks a channel in an embedded PayFragment. Submitting
 * posts order.choice_pay_type; the reply either opens OrderStatusActivity directly or creates a
 * payment through pay.add. On the Alipay path, PayTask runs on a worker thread, mHandler checks
 * the signed result, and pay.get confirms it using the stored pay_sn; on the WeChat path a PayReq
 * is sent and the screen closes. Every reply returns through success() or fail(), which branch on
 * the callback tag, while fields such as order_id, order_sn, pay_price and pay_sn carry state from
 * one step to the next.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.crypto.PayResult;
import com.ixrano.user.crypto.RsaVerifier;
import com.ixrano.user.fragment.PayFragment;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.ChoicepaytypeRequest;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.request.PayGetRequest;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.model.response.ChoicepaytypeResponse;
import com.ixrano.user.model.response.OrderInfoResp;
import com.ixrano.user.model.response.PayAddResonse;
import com.ixrano.user.model.response.PayGetResponse;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.model.response.WXPayResponse;
import com.ixrano.user.model.response.WeiXinResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.ToastUtil;

import java.security.SignatureException;
import java.util.List;

/**
 * Acts as both the click listener and the ResultCallback, so each HttpClient call passes this
 * activity to its CusModelCallback and every reply lands in success() or fail().
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    /**
     * Dialog id of the leave-without-paying dialog in onBackPressed, onClick, doConfirm and
     * getContentLayout.
     */
    private static final int SDK_PAY_BACK_FLAG = 110;
    /**
     * Same value as the what code that pay_ali sets and mHandler accepts.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Dialog id for the night price notice, which getContentLayout fills.
     */
    private static final int SHOW_MESSAGE_FLAG = 1010;
    Button btn_submit;
    /**
     * Read from the launching intent; when it is blank, back and ll_back open the leave dialog
     * instead of finishing at once.
     */
    String enterType;
    private FragmentManager fragmentManager;
    /**
     * Starts false, so the first tap on rl_order shows ll_order_info.
     */
    boolean isOpen;
    ImageView iv_order_indext;
    LinearLayout ll_address;
    LinearLayout ll_order_info;
    LinearLayout ll_pay_type;
    /**
     * Read from the intent; when it is non-blank, initUI opens the SHOW_MESSAGE_FLAG dialog, whose
     * text getContentLayout takes from here.
     */
    String night_price_msg;
    /**
     * First comes from the intent, then is overwritten by the choice_pay_type reply; every
     * OrderStatusActivity launch carries it.
     */
    String order_id;
    String order_sn;
    private PayFragment payFragment;
    /**
     * The channel picked in PayFragment and sent with choice_pay_type; pay_type below is the
     * server's answer, and the reply branches compare that one.
     */
    String payType;
    /**
     * Set only by the order.get_order reply and sent unchanged with choice_pay_type, so submitting
     * before that reply sends whatever it held.
     */
    String pay_price;
    /**
     * Set from a pay.add reply and later sent to pay.get by checkPayResult.
     */
    String pay_sn;
    String pay_type;
    private OrderInfoResp respModel;
    RelativeLayout rl_order;
    private FragmentTransaction transaction;
    TextView tv_distance;
    TextView tv_get_time;
    TextView tv_name_sender;
    TextView tv_phonenum_sender;
    TextView tv_receive_address_sender;
    TextView tv_send_address_sender;
    TextView tv_show_remark;
    TextView tv_show_weight;
    TextView tv_total;
    TextView tv_type;
    TextView tv_yuan;

    /**
     * Built with the activity on the UI thread, so handleMessage runs there and may touch views
     * and start activities even though pay_ali posts from a worker thread.
     */
    Handler mHandler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // Accepts only what == 1, the code pay_ali sends.
            if (message.what != 1) {
                return;
            }
            PayResult payResult = new PayResult((String) message.obj);
            String result = payResult.getResult();
            // An empty result skips verification and goes to the status screen with tag 2, the
            // same as a failed payment.
            if (TextUtils.isEmpty(result)) {
                Intent intent = new Intent(PayActivity.this, OrderStatusActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("type", 1);
                intent.putExtra("order_id", PayActivity.this.order_id);
                intent.putExtra("order_sn", PayActivity.this.order_sn);
                PayActivity.this.startActivity(intent);
                PayActivity.this.finish();
                return;
            }
            // Verify the signature of the Alipay result before trusting its status
            String signContent = result.substring(0, result.indexOf("&sign_type"));
            // For a result ending in &sign_type="RSA"&sign="abc", signContent is everything before
            // &sign_type, and sign is "abc" with its quotes removed on the next line.
            String sign = result.substring(result.indexOf("sign=") + 5, result.length());
            try {
                // A result that fails the check, or throws, returns with no message, and the
                // screen stays open.
                if (!RsaVerifier.verify(signContent, sign.replace("\"", ""), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB")) {
                    return;
                }
            } catch (SignatureException e) {
                e.printStackTrace();
                return;
            }
            String resultStatus = payResult.getResultStatus();
            // Status "9000" alone does not leave the screen; checkPayResult must first get
            // is_finish "1" back from pay.get.
            if (TextUtils.equals(resultStatus, "9000")) {
                PayActivity.this.checkPayResult();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PayActivity.this, OrderStatusActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("type", 1);
                intent.putExtra("order_id", PayActivity.this.order_id);
                intent.putExtra("order_sn", PayActivity.this.order_sn);
                PayActivity.this.startActivity(intent);
                PayActivity.this.finish();
            }
        }
    };

     /**
      * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread, and its raw
      * result string is posted to mHandler as message 1.
      */
     public void pay_ali(final String str) {
         new Thread(new Runnable() {
             @Override // java.lang.Runnable
             public void run() {
                 String pay = new PayTask(PayActivity.this).pay(str);
                 Message message = new Message();
                 message.what = 1;
                 message.obj = pay;
                 PayActivity.this.mHandler.sendMessage(message);
             }
         }).start();
     }

     /**
      * Uses the pay_sn saved from the pay.add reply; the answer is handled in the pay.get branch
      * of success().
      */
     private void checkPayResult() {
         PayGetRequest payGetRequest = new PayGetRequest(this.pay_sn);
         HttpClient.getInstance().postRequest(new CusModelCallback(this, "pay.get"), payGetRequest, "pay.get");
     }

     /**
      * Its reply fills the screen and sets order_sn and pay_price, which submitting needs.
      */
     private void getOrderInfo() {
         HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.get_order"), new OrderInfoReq(this.order_id), "order.get_order");
     }

     /**
      * payFragment is assigned before the transaction commits, so choicepaytype can read the field
      * as soon as initUI has run.
      */
     private void initPayTypeView() {
         if (this.fragmentManager == null) {
             this.fragmentManager = getSupportFragmentManager();
         }
         this.transaction = this.fragmentManager.beginTransaction();
         this.payFragment = new PayFragment();
         this.transaction.add(R.id.ll_pay_type, this.payFragment);
         this.transaction.commit();
     }

     @Override // android.app.Activity
     public void onBackPressed() {
         // Same choice as the ll_back branch of onClick.
         if (StringUtil.isBlank(this.enterType)) {
             showFdmDialog(SDK_PAY_BACK_FLAG);
             this.fdmDialog.setTexts("订单还没有完成支付", "暂不支付", "继续支付");
         } else {
             finish();
         }
     }

     @Override // android.view.View.OnClickListener
     public void onClick(View view) {
         // Nested checks: any id other than btn_submit, ll_back or rl_order returns; btn_submit
         // alone falls through to choicepaytype.
         int id = view.getId();
         if (id != R.id.btn_submit) {
             if (id != R.id.ll_back) {
                 // rl_order switches ll_order_info and the arrow icon between open and closed.
                 if (id != R.id.rl_order) {
                     return;
                 }
                 if (this.isOpen) {
                     // isOpen tracks which state the order details are in.
                     this.ll_order_info.setVisibility(View.GONE);
                     this.iv_order_indext.setImageResource(R.mipmap.btn_xiangxiajiantou);
                     this.isOpen = false;
                     return;
                 }
                 this.ll_order_info.setVisibility(View.VISIBLE);
                 this.iv_order_indext.setImageResource(R.mipmap.btn_xiangshangjiantou);
                 this.isOpen = true;
                 return;
             } else if (StringUtil.isBlank(this.enterType)) {
                 showFdmDialog(SDK_PAY_BACK_FLAG);
                 this.fdmDialog.setTexts("订单还没有完成支付", "暂不支付", "继续支付");
                 return;
             } else {
                 finish();
                 return;
             }
         }
         choicepaytype();
     }

     /**
      * A blank choice toasts and returns with the button still enabled; otherwise the button stays
      * disabled until success() or fail() re-enables it, which blocks repeated submits.
      */
     private void choicepaytype() {
         String currentype = this.payFragment.getCurrentype();
         this.payType = currentype;
         if (StringUtil.isBlank(currentype)) {
             ToastUtil.showShortApp("请选择支付方式");
             return;
         }
         this.btn_submit.setEnabled(false);
         HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.choice_pay_type"), new ChoicepaytypeRequest(this.order_id, this.pay_price, this.payType), "order.choice_pay_type");
     }

     @Override // com.ixrano.user.callback.ResultCallback
     public void success(CusModel cusModel, String tag) {
         Intent intent;
         this.btn_submit.setEnabled(true);
         if (cusModel != null && "order.get_order".equals(tag)) {
             if (cusModel.getData() == null) {
                 return;
             }
             this.respModel = JsonUtil.fromJson(cusModel.getData().toString(), OrderInfoResp.class);
             this.order_sn = this.respModel.getOrder_sn();
             this.pay_price = this.respModel.getPay_price();
             this.tv_total.setText(this.respModel.getCommon_pay_price());
             // Take time type "1" shows the immediate-pickup text, and "2" shows a reservation
             // prefix plus the time; any other value leaves the field unchanged.
             if ("1".equals(this.respModel.getTake_items_time_type())) {
                 this.tv_get_time.setText("立即取件");
             } else if ("2".equals(this.respModel.getTake_items_time_type())) {
                 this.tv_get_time.setText("(预约)" + this.respModel.getTake_items_time());
             }
             this.tv_type.setText(this.respModel.getItems_type_title());
             this.tv_show_weight.setText(this.respModel.getWeight() + "公斤");
             this.tv_distance.setText(this.respModel.getDistance() + "公里");
             this.tv_show_remark.setText(this.respModel.getRemark());
             this.tv_name_sender.setText("寄件人：" + this.respModel.getSender());
             this.tv_phonenum_sender.setText(this.respModel.getSender_phone());
             this.tv_send_address_sender.setText(this.respModel.getSender_addr());
             this.tv_receive_address_sender.setText(this.respModel.getSender_addr_number());
             // The receiver list is turned back into a string and parsed as a List of
             // ReceiverResp.
             List list = JsonUtil.fromJson(this.respModel.getReceiver_addr_list().toString(), new TypeToken<List<ReceiverResp>>() {
             }.getType());
             // Clearing first means a repeated reply replaces the rows rather than adding to them;
             // two receivers give exactly two inflated view_address rows.
             this.ll_address.removeAllViews();
             for (int i = 0; i < list.size(); i++) {
                 ReceiverResp receiverResp = (ReceiverResp) list.get(i);
                 View view = LayoutInflater.from(this).inflate(R.layout.view_address, null);
                 TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                 TextView tv_phonenum = (TextView) view.findViewById(R.id.tv_phonenum);
                 TextView tv_send_address = (TextView) view.findViewById(R.id.tv_send_address);
                 TextView tv_receive_address = (TextView) view.findViewById(R.id.tv_receive_address);
                 tv_name.setText("收件人：" + receiverResp.getReceiver());
                 tv_phonenum.setText(receiverResp.getReceiver_phone());
                 tv_send_address.setText(receiverResp.getReceiver_addr());
                 tv_receive_address.setText(receiverResp.getReceiver_addr_number());
                 this.ll_address.addView(view);
             }
         } else {
             if ("order.choice_pay_type".equals(tag)) {
                 ChoicepaytypeResponse choicepaytypeResponse = JsonUtil.fromJson(String.valueOf(cusModel.getData()), ChoicepaytypeResponse.class);
                 // A reply without data parses to null and leaves the screen as it is.
                 if (choicepaytypeResponse == null) {
                     return;
                 }
                 // Later steps and OrderStatusActivity use these reply values, not the ones from
                 // the intent.
                 this.order_id = choicepaytypeResponse.getOrder_id();
                 this.order_sn = choicepaytypeResponse.getOrder_sn();
                 // When is_need_pay is anything but 1, no payment is created, and the code goes
                 // straight to the shared tail with tag 1.
                 if (choicepaytypeResponse.getIs_need_pay() == 1) {
                     this.pay_type = choicepaytypeResponse.getPay_type();
                     PayRequest payRequest = new PayRequest(choicepaytypeResponse.getPay_price(), this.pay_type, "order", choicepaytypeResponse.getOrder_id(), "");
                     // The ids are also stored on the App instance; the WeChat path closes this
                     // screen right after sending its request.
                     App.getInstance().setOrderId(this.order_id);
                     App.getInstance().setOrderSn(this.order_sn);
                     // Both channels call "pay.add"; the distinct callback tags are what the
                     // pay.add_zhifubao and pay.add_weixin branches below match. A pay_type other
                     // than "2" or "3" stops here.
                     if ("2".equals(this.pay_type)) {
                         HttpClient.getInstance().postRequest(new CusModelCallback(this, "pay.add_zhifubao"), payRequest, "pay.add");
                         return;
                     } else if (!"3".equals(this.pay_type)) {
                         return;
                     } else {
                         HttpClient.getInstance().postRequest(new CusModelCallback(this, "pay.add_weixin"), payRequest, "pay.add");
                         return;
                     }
                 } else {
                     intent = new Intent(this, OrderStatusActivity.class);
                 }
             } else if (cusModel != null && "pay.add_zhifubao".equals(tag)) {
                 // Needs a successful reply with data; otherwise it returns quietly.
                 if (!cusModel.getSuccess()) {
                     return;
                 }
                 if (cusModel.getData() == null) {
                     return;
                 }
                 PayAddResonse payAddResonse = JsonUtil.fromJson(cusModel.getData().toString(), PayAddResonse.class);
                 if (payAddResonse != null) {
                     // pay_sn is stored before Alipay starts, because a "9000" result later sends
                     // it to pay.get.
                     this.pay_sn = payAddResonse.getPay_sn();
                     if (payAddResonse.getRequest() != null && "2".equals(this.pay_type)) {
                         pay_ali(payAddResonse.getRequest());
                     }
                 }
                 return;
             } else if (cusModel != null && "pay.add_weixin".equals(tag)) {
                 if (!cusModel.getSuccess()) {
                     return;
                 }
                 if (cusModel.getData() == null) {
                     return;
                 }
                 WXPayResponse wXPayResponse = JsonUtil.fromJson(cusModel.getData().toString(), WXPayResponse.class);
                 // The pay_sn is kept only when the reply is usable and the channel is still "3".
                 if (wXPayResponse != null && "3".equals(this.pay_type) && wXPayResponse.getRequest() != null) {
                     this.pay_sn = wXPayResponse.getPay_sn();
                     weixinPay(wXPayResponse.getRequest());
                 }
                 return;
             } else if (!"pay.get".equals(tag)) {
                 return;
             } else {
                 if (cusModel.getData() == null) {
                     return;
                 }
                 if (!cusModel.getSuccess()) {
                     return;
                 }
                 PayGetResponse payGetResponse = JsonUtil.fromJson(cusModel.getData().toString(), PayGetResponse.class);
                 // Only is_finish "1" leaves the screen; any other state stays and says the result
                 // is still being confirmed.
                 if (payGetResponse == null || !"1".equals(payGetResponse.getIs_finish())) {
                     Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                     return;
                 }
                 intent = new Intent(this, OrderStatusActivity.class);
             }
             // Shared tail for the no-payment case and for a confirmed pay.get: it opens the
             // status screen with tag 1, while the failure paths in mHandler use tag 2.
             intent.putExtra("tag", 1);
             intent.putExtra("type", 1);
             intent.putExtra("order_id", this.order_id);
             intent.putExtra("order_sn", this.order_sn);
             startActivity(intent);
             finish();
         }
     }

     @Override // com.ixrano.user.callback.ResultCallback
     public void fail(CusModel cusModel, String tag) {
         this.btn_submit.setEnabled(true);
     }

     /**
      * Checks run in order: a missing api object, WeChat not installed, then an unsupported API,
      * and each sets its own toast text.
      */
     public void weixinPay(WeiXinResponse weiXinResponse) {
         String message;
         IWXAPI api = App.getInstance().getApi();
         if (api == null) {
             message = "请清除缓存重新登录";
         } else if (!api.isWXAppInstalled()) {
             message = "没有安装微信";
         } else if (!api.isWXAppSupportAPI()) {
             message = "当前版本不支持支付功能";
         } else {
             try {
                 PayReq payReq = new PayReq();
                 payReq.appId = "YOUR_WECHAT_APP_ID";
                 payReq.partnerId = weiXinResponse.getPartnerid();
                 payReq.prepayId = weiXinResponse.getPrepayid();
                 payReq.nonceStr = weiXinResponse.getNoncestr();
                 payReq.timeStamp = weiXinResponse.getTimestamp();
                 payReq.packageValue = weiXinResponse.getPackagevalue();
                 payReq.sign = weiXinResponse.getSign();
                 payReq.extData = "app data";
                 api.sendReq(payReq);
                 // The activity finishes right after sendReq, so this screen never sees the WeChat
                 // outcome.
                 finish();
                 return;
             } catch (Exception e) {
                 Log.e("PAY_GET", "异常：" + e.getMessage());
                 Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                 return;
             }
         }
         // Reached only from the three failed checks above.
         Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
     }

     @Override
     public void doCancel(int dialogTag) {
         super.doCancel(dialogTag);
     }

     @Override
     public void doConfirm(int dialogTag) {
         super.doConfirm(dialogTag);
         if (dialogTag == SDK_PAY_BACK_FLAG) {
             Intent intent = new Intent(this, MainActivity.class);
             Bundle bundle = new Bundle();
             bundle.putString("success", "success");
             intent.putExtras(bundle);
             startActivity(intent);
             finish();
         }
     }

     @Override
     public View getContentLayout(int dialogTag) {
         TextView textView;
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (dialogTag == SDK_PAY_BACK_FLAG) {
             textView = new TextView(this);
             textView.setLayoutParams(layoutParams);
             // The text tells the user they can finish paying from their orders within 30 minutes.
             textView.setText("若暂不支付，可在30分钟内进入我的订单完成支付");
         } else if (dialogTag != SHOW_MESSAGE_FLAG) {
             return super.getContentLayout(dialogTag);
         } else {
             textView = new TextView(this);
             textView.setLayoutParams(layoutParams);
             // A blank message leaves the text empty, but initUI opens this dialog only when the
             // message is non-blank.
             if (!StringUtil.isBlank(this.night_price_msg)) {
                 textView.setText(this.night_price_msg);
             }
         }
         // Both custom dialogs share this colour and size.
         textView.setTextColor(getResources().getColor(R.color.dialog_textcolor));
         textView.setTextSize(16.0f);
         return textView;
     }

     @Override
     protected int getLayout() {
         return R.layout.activity_pay;
     }

     @Override
     protected void initUI() {
         titleAdapter("支付", true, false);
         getBackView().setOnClickListener(this);
         this.ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);
         this.tv_total = (TextView) findViewById(R.id.tv_total);
         this.tv_get_time = (TextView) findViewById(R.id.tv_get_time);
         this.tv_type = (TextView) findViewById(R.id.tv_type);
         this.tv_distance = (TextView) findViewById(R.id.tv_distance);
         this.tv_show_remark = (TextView) findViewById(R.id.tv_show_remark);
         this.ll_address = (LinearLayout) findViewById(R.id.ll_address);
         this.tv_show_weight = (TextView) findViewById(R.id.tv_show_weight);
         this.tv_name_sender = (TextView) findViewById(R.id.tv_name);
         this.tv_phonenum_sender = (TextView) findViewById(R.id.tv_phonenum);
         this.tv_send_address_sender = (TextView) findViewById(R.id.tv_send_address);
         this.tv_receive_address_sender = (TextView) findViewById(R.id.tv_receive_address);
         this.rl_order = (RelativeLayout) findViewById(R.id.rl_order);
         this.ll_order_info = (LinearLayout) findViewById(R.id.ll_order_info);
         this.iv_order_indext = (ImageView) findViewById(R.id.iv_order_indext);
         this.btn_submit = (Button) findViewById(R.id.btn_submit);
         this.tv_yuan = (TextView) findViewById(R.id.tv_yuan);
         this.rl_order.setOnClickListener(this);
         this.btn_submit.setOnClickListener(this);
         initPayTypeView();
         // Without extras, order_id stays null and no order is requested.
         if (getIntent().getExtras() != null) {
             Bundle extras = getIntent().getExtras();
             this.order_id = extras.getString("order_id");
             this.enterType = extras.getString("enterType");
             this.night_price_msg = extras.getString("night_price_msg");
             if (!StringUtil.isBlank(this.night_price_msg)) {
                 showFdmDialog(SHOW_MESSAGE_FLAG);
                 this.fdmDialog.setTexts("", "确定", "");
             }
             getOrderInfo();
         }
     }
}
