/*
 * Shows the outcome of a payment or a balance recharge, chosen by the intent extras type (1
 * payment, 2 recharge) and tag (1 success, 2 failure). initUI binds the views and must call
 * initParams before it branches on those fields. For a recharge it also posts a member.get
 * request; the success callback parses a MemberResponse, stores it under USERINFO and shows the
 * balance in the order-number row. The buttons leave this screen either for MainActivity or for
 * the order's detail page.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;

/**
 * 订单支付结果
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    TextView tv_success;
    TextView tv_message;
    TextView tv_orderid;
    TextView tv_show_orderid;
    RelativeLayout rl_status;
    Button btn_back;
    Button btn_chakandingdan;
    ImageView img_statu;
    private int tag;//1--成功   2--失败
    private int type;//1--支付结果  2--充值结果
    /**
     * order_id is what opens the detail page; order_sn is only displayed and forwarded.
     */
    String order_id;
    String order_sn;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_status;
    }

    @Override
    protected void initUI() {
        titleAdapter("支付结果", false, false);
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        tv_show_orderid = (TextView) findViewById(R.id.tv_show_orderid);
        rl_status = (RelativeLayout) findViewById(R.id.rl_status);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_chakandingdan = (Button) findViewById(R.id.btn_chakandingdan);
        img_statu = (ImageView) findViewById(R.id.img_statu);

        btn_back.setOnClickListener(this);
        btn_chakandingdan.setOnClickListener(this);
        initParams();

        // Values other than 1 or 2, including the 0 that getInt returns for a missing extra, match
        // no branch and leave the layout's default text.
        if (type == 1) {
            tv_orderid.setText("订单编号：");
            tv_show_orderid.setText(order_sn);
            // Set for every payment result, success or failure alike.
            App.isClear = true;
            switch (tag) {
                case 1:
                    img_statu.setImageResource(R.mipmap.ic_xiadanchenggong);
                    tv_success.setText("支付成功");
                    tv_message.setText("配送员会在约定的时间上门取件");
                    break;
                case 2:
                    img_statu.setImageResource(R.mipmap.ic_quxiaozhifu);
                    tv_success.setText("支付失败");
                    tv_message.setText("您的订单由于某些原因未能支付成功在我的订单内可以重新进行支付");
                    break;
            }
        } else if (type == 2) {
            // The request is sent before the labels are set; the balance arrives later in success
            // and replaces the order-number label.
            getMemberData();
            tv_message.setVisibility(View.GONE);
            btn_chakandingdan.setVisibility(View.GONE);
            switch (tag) {
                case 1:
                    img_statu.setImageResource(R.mipmap.ic_xiadanchenggong);
                    tv_success.setText("充值成功");
                    break;
                case 2:
                    img_statu.setImageResource(R.mipmap.ic_quxiaozhifu);
                    tv_success.setText("充值失败");
                    break;
            }
        }
    }

    private void getMemberData() {
        MemberRequest request = new MemberRequest();
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.get"), request, "member.get");
    }

    //传参数--1支付成功 2支付失败
    private void initParams() {
        // getExtras() is used without a check, so starting this screen with no extras throws
        // NullPointerException here.
        tag = getIntent().getExtras().getInt("tag");
        type = getIntent().getExtras().getInt("type");
        order_id = getIntent().getExtras().getString("order_id");
        order_sn = getIntent().getExtras().getString("order_sn");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_back:
                // Back opens MainActivity with success=success in its extras, whatever the result
                // was.
                Intent intent = new Intent(this,MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("success","success");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.btn_chakandingdan:
                // A blank order id returns before finish, so the screen stays open.
                if (StringUtil.isBlank(order_id)) {
                   return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("order_id", order_id);
                bundle1.putString("order_sn", order_sn);
                startActivityWithBundle(OrderInfoActivity.class, bundle1);
                break;
            default:
                return;
        }
        // Only the two buttons reach finish; any other view returns in default.
        finish();
    }

    @Override
    public void success(CusModel cusModel, String tag) {
        // The String parameter tag shadows the int field, so this compares the request key that
        // was passed to CusModelCallback.
        if ("member.get".equals(tag)) {
            if (null != cusModel.getData()) {
                MemberResponse memberResponse = JsonUtil.fromJson(cusModel.getData().toString(), MemberResponse.class);
                // The parsed object is stored before the null check; only a non-null response
                // updates the labels.
                PreferenceUtil.putObject(getBaseContext(), "USERINFO", memberResponse);
                if (memberResponse != null) {
                    rl_status.setGravity(Gravity.CENTER);
                    tv_orderid.setText("账户余额：");
                    tv_show_orderid.setText(memberResponse.getBalance()+"元");
                }
            }
        }

    }

    /**
     * Failures are ignored, so the recharge screen keeps the layout's text in the order-number
     * row.
     */
    @Override
    public void fail(CusModel cusModel, String tag) {

    }

}
