/*
 * Redeems a code typed by the user. Submitting sends the text as coupon_id under the tag
 * "coupon.center_bind", and the reply decides which dialog appears. A successful reply is parsed
 * into a DiscountResponse, and its reduce amount and end date fill a new CouponDialog. An
 * unsuccessful reply or a failed request shows a CouponFailDialog instead. The activity is the
 * CouponDialog callback, so dialogCancelListener clears the input for another try.
 */
package com.ixrano.user.activities.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.dialog.CouponDialog;
import com.ixrano.user.dialog.CouponFailDialog;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.DiscountFindRequest;
import com.ixrano.user.model.response.DiscountResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.ToastUtil;

/**
 * 口令兑换
 */
public class ExchangeActivity extends BaseActivity implements View.OnClickListener, CouponDialog.CouponCallback,ResultCallback {

    EditText edit_exchange;
    Button btn_submit;

    @Override
    protected void initUI() {
        titleAdapter("兑换",true,false);
        edit_exchange= (EditText) findViewById(R.id.edit_exchange);
        btn_submit= (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                //提交兑换商品接口
                if (StringUtil.isBlank(edit_exchange.getText().toString())) {
                    ToastUtil.showShortApp("请输入兑换码");
                    return;
                }
                DiscountFindRequest request = new DiscountFindRequest();
                // The text is sent exactly as typed, without trimming.
                request.setCoupon_id(edit_exchange.getText().toString());
                HttpClient.getInstance().postRequest(new CusModelCallback(this, "coupon.center_bind"), request,"coupon.center_bind");
                break;
        }
    }

    /**
     * The fail dialog is created on first use and then reused. The success dialog is made anew for
     * each accepted reply.
     */
    CouponDialog exchangeCouponsDialog = null;
    CouponFailDialog exchangeCouponsFailDialog = null;

    @Override
    public void dialogCancelListener() {
        edit_exchange.setText("");
    }

    @Override
    public void success(CusModel model, String tag) {
        if ("coupon.center_bind".equals(tag)){
            // A reply that arrives but reports no success falls through to the fail dialog below.
            if (model.getSuccess()){
                DiscountResponse response = JsonUtil.fromJson(model.getData().toString(), DiscountResponse.class);
                // A new dialog is built each time because the amount and end date differ per code.
                exchangeCouponsDialog = new CouponDialog(this,response.getReduce_amount(),response.getEnd_time_date(),this);
                exchangeCouponsDialog.show();
                return;
            }
            if (exchangeCouponsFailDialog == null){
                exchangeCouponsFailDialog = new CouponFailDialog(this,this);
            }
            exchangeCouponsFailDialog.show();
        }
    }

    @Override
    public void fail(CusModel model, String tag) {
       // Shown for any failed request whatever its tag; this screen sends only the redeem request.
       if (exchangeCouponsFailDialog == null){
            exchangeCouponsFailDialog = new CouponFailDialog(this,this);
        }
        exchangeCouponsFailDialog.show();
    }
}
