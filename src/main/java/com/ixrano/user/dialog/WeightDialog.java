/*
 * Bottom-anchored dialog with one weight wheel built from minKg and maxKg and a label showing the
 * extra-weight fee. Each time the wheel stops scrolling, the chosen weight and the App city id are
 * posted under the tag "order.get_weight_money", and success for that tag rewrites the fee label
 * with the returned amount. success also accepts an "order.config" reply, which replaces the min
 * and max weights here and in App and stores the item type list in App. Submit reports the
 * selected weight as text to the callback and closes; cancel just closes.
 */
package com.ixrano.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.adapter.LowerBoundWheelAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.ContinuationFeeReq;
import com.ixrano.user.model.response.ContinuationFeeResp;
import com.ixrano.user.model.response.OrderConfigResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.view.wheel.OnWheelScrollListener;
import com.ixrano.user.view.wheel.WheelView;

public class WeightDialog extends Dialog implements android.view.View.OnClickListener, ResultCallback, OnWheelScrollListener {

    Context context;
    TextView submitButton;
    TextView cancelButton;
    WheelView weightWheel;
    LowerBoundWheelAdapter weightAdapter;
    LinearLayout weightContainer;
    /**
     * Bounds for the wheel; the adapter is built from them in onCreate, and an "order.config"
     * reply can change them afterwards.
     */
    private int minKg, maxKg;

    private TextView continueFeeText;
    public interface WeightCallback {
        void weightClickCallBack(String weight);
    }

    WeightCallback callback;

    public WeightDialog(Context context, int min, int max, WeightCallback callback) {
        super(context, R.style.mydialog);
        this.context = context;
        this.minKg = min;
        this.maxKg = max;
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Without a callback, or before onCreate has built the wheel, the dialog just
                // closes.
                if (callback != null && weightAdapter != null && weightWheel != null) {
                    String s = weightAdapter.getItemText(weightWheel.getCurrentItem()).toString();
                    // An item reading "<" plus minKg is reported as the plain number, e.g. with
                    // minKg 1 the item "<1" is sent as "1".
                    if (("<" + minKg).equals(s)) {
                        s = minKg + "";
                    }
                    callback.weightClickCallBack(s);

                }
                this.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AlterDialogAnima);
        window.setGravity(Gravity.BOTTOM);
        this.setContentView(R.layout.view_weight);
        weightWheel = (WheelView) findViewById(R.id.weight_wheel);
        weightWheel.addScrollingListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        continueFeeText = (TextView)findViewById(R.id.xuzf);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WeightDialog.this.dismiss();
            }
        });
        weightContainer = (LinearLayout) findViewById(R.id.ll_weight);
        // context must be an Activity, as the cast requires, to read the screen width; the weight
        // container is stretched to that full width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT);
        weightContainer.setLayoutParams(params);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        weightAdapter = new LowerBoundWheelAdapter(context, minKg, maxKg);
        weightAdapter.setTextSize(18);
        weightWheel.setViewAdapter(weightAdapter);
        // The label shows a fee of 0 until the first fee reply arrives; Html.fromHtml applies the
        // font color to the amount.
        String continueFee="续重费:<font color= '#ec6a5c'>"+"0"+"</font>元";
        continueFeeText.setText(Html.fromHtml(continueFee));
    }

    @Override
    public void fail(CusModel response, String tag) {

    }

    @Override
    public void success(CusModel response, String tag) {
        // Replies without data are ignored for both tags.
        if (response.getData() == null) return;
        if ("order.get_weight_money".equals(tag)) {
            ContinuationFeeResp resp = JsonUtil.fromJson(response.getData().toString(), ContinuationFeeResp.class);
            if(resp == null) return;
            // Skips the update when the reply arrives before onCreate has found the label.
            if(continueFeeText!=null) {
                String continueFee="续重费:<font color= '#ec6a5c'>"+resp.getWeight_money()+"</font>元";
                continueFeeText.setText(Html.fromHtml(continueFee));
            }
        } else if ("order.config".equals(tag)) {
            OrderConfigResponse resp = JsonUtil.fromJson(response.getData().toString(), OrderConfigResponse.class);
            if (resp != null) {
                maxKg = resp.getMax_kg();
                minKg = resp.getMin_kg();
                App.getInstance().min_kg = minKg;
                App.getInstance().max_kg = maxKg;
                App.getInstance().setTypeList(resp.getItem_type_list());
            }
        }

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        ContinuationFeeReq req = new ContinuationFeeReq();
        req.setCity_id(App.getInstance().getCityId());
        // The weight sent is the wheel position offset by minKg, e.g. position 3 with minKg 1
        // sends "4".
        req.setWeight((weightWheel.getCurrentItem() + minKg) + "");
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.get_weight_money"),
                req, "order.get_weight_money");

    }
}
