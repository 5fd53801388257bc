/*
 * Full-screen fee breakdown for a CalcPayPriceResp. onCreate inflates the layout and looks up the
 * summary TextViews and the row container. setPriceInfo then fills the summary lines and appends
 * one inflated view_item_pricelist row for each fee that is present. Because the views are only
 * found in onCreate, setPriceInfo needs the dialog to have been created first, for example by
 * calling show() before it. show() sizes the window to match the parent in both directions.
 */
package com.ixrano.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.response.CalcPayPriceResp;
import com.ixrano.user.util.StringUtil;

/**
 * 费用明细
 */
public class PriceListDialog extends Dialog{

    public Context context;
    private TextView orderAmountText;
    private TextView payFeeText;
    private TextView distanceWeightText;
    private LinearLayout container;
    private CalcPayPriceResp priceResp;
    private String weight;

    public PriceListDialog(Context context){
        super(context, R.style.transparentDialog);
        this.context = context;
        // The no-title feature has to be requested before any content is set, so it is done in the
        // constructor rather than in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * priceResp and weight are stored before the null check, so a null priceInfo leaves every view
     * unchanged. Each call adds rows to container without removing rows from an earlier call.
     */
    public void setPriceInfo(CalcPayPriceResp priceInfo,String weight){
        this.priceResp = priceInfo;
        this.weight = weight;
        if(priceInfo != null){
            orderAmountText.setText(priceInfo.getOrder_amount() + "元");
            // Html.fromHtml renders the amount in a larger dark font inside the sentence; the
            // value is concatenated as returned, so for example 12.5 appears as "12.5".
            payFeeText.setText(Html.fromHtml("您需要支付的金额：<font color= '#333333'> <big>" + priceInfo.getPay_price() +"</big></font> 元"));
            // weight is the caller's string; for example, distance 8 and weight "20" give "8 公里 20
            // 公斤", with both numbers enlarged.
            distanceWeightText.setText(Html.fromHtml("<font color= '#333333'> <big>" + priceInfo.getDistance()+ "</big></font> 公里<font color= '#333333'> <big>" + weight + "</big></font> 公斤"));
            // The mileage row only needs a non-blank value; unlike the rows below, it is shown
            // even when the value is "0".
            if(!StringUtil.isBlank(priceInfo.getWeight_distance_total())){
                // Inflating with a null parent drops the row root's XML layout params, so the
                // container applies its defaults when the row is added.
                View view = LayoutInflater.from(context).inflate(R.layout.view_item_pricelist, null);
                TextView itemNameText = (TextView) view.findViewById(R.id.order_other_fee_name);
                TextView itemPriceText = (TextView) view.findViewById(R.id.order_other_fee);
                itemNameText.setText("里程费用");
                itemPriceText.setText(priceInfo.getWeight_distance_total() + "元");
                container.addView(view);
            }
            // Every optional fee row follows the same rule: it is skipped when blank or exactly
            // "0". The check is a string match, so "0.00" or "0.0" still adds a row.
            if(!StringUtil.isBlank(priceInfo.getCoupon_amount()) && !"0".equals(priceInfo.getCoupon_amount())){
                //优惠卷
                View view = LayoutInflater.from(context).inflate(R.layout.view_item_pricelist, null);
                TextView itemNameText = (TextView) view.findViewById(R.id.order_other_fee_name);
                TextView itemPriceText = (TextView) view.findViewById(R.id.order_other_fee);
                itemNameText.setText("优惠券");
                // The coupon is shown with a leading minus because it reduces the total, so "5" is
                // shown as "-5元".
                itemPriceText.setText("-"+priceInfo.getCoupon_amount()+"元");
                container.addView(view);
            }
            if(!StringUtil.isBlank(priceInfo.getAdd_price())&& !"0".equals(priceInfo.getAdd_price())){
                //加价费用
                View view = LayoutInflater.from(context).inflate(R.layout.view_item_pricelist, null);
                TextView itemNameText = (TextView) view.findViewById(R.id.order_other_fee_name);
                TextView itemPriceText = (TextView) view.findViewById(R.id.order_other_fee);
                itemNameText.setText("加价");
                itemPriceText.setText(priceInfo.getAdd_price()+"元");
                container.addView(view);
            }
            if(!StringUtil.isBlank(priceInfo.getOverflow_price()) && !"0".equals(priceInfo.getOverflow_price())){
                //溢价
                View view = LayoutInflater.from(context).inflate(R.layout.view_item_pricelist, null);
                TextView itemNameText = (TextView) view.findViewById(R.id.order_other_fee_name);
                TextView itemPriceText = (TextView) view.findViewById(R.id.order_other_fee);
                itemNameText.setText("溢价");
                itemPriceText.setText(priceInfo.getOverflow_price()+"元");
                container.addView(view);
            }
            if(!StringUtil.isBlank(priceInfo.getCross_river_price())&& !"0".equals(priceInfo.getCross_river_price())){
                //过江费
                View view = LayoutInflater.from(context).inflate(R.layout.view_item_pricelist, null);
                TextView itemNameText = (TextView) view.findViewById(R.id.order_other_fee_name);
                TextView itemPriceText = (TextView) view.findViewById(R.id.order_other_fee);
                itemNameText.setText("过江费");
                itemPriceText.setText(priceInfo.getCross_river_price()+"元");
                container.addView(view);
            }
            if(!StringUtil.isBlank(priceInfo.getMultiple_address_price()) && !"0".equals(priceInfo.getMultiple_address_price())){
                //多地址费
                View view = LayoutInflater.from(context).inflate(R.layout.view_item_pricelist, null);
                TextView itemNameText = (TextView) view.findViewById(R.id.order_other_fee_name);
                TextView itemPriceText = (TextView) view.findViewById(R.id.order_other_fee);
                itemNameText.setText("多地址费");
                itemPriceText.setText(priceInfo.getMultiple_address_price()+"元");
                container.addView(view);
            }
            if(!StringUtil.isBlank(priceInfo.getNight_price()) && !"0".equals(priceInfo.getNight_price())){
                //夜间费
                View view = LayoutInflater.from(context).inflate(R.layout.view_item_pricelist, null);
                TextView itemNameText = (TextView) view.findViewById(R.id.order_other_fee_name);
                TextView itemPriceText = (TextView) view.findViewById(R.id.order_other_fee);
                itemNameText.setText("夜间费");
                itemPriceText.setText(priceInfo.getNight_price()+"元");
                container.addView(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated against the stored context and set as content, after the
        // constructor's requestFeature call.
        setContentView(View.inflate(context, R.layout.dialog_price_list, null));
        // Outside touches are ignored, so only the close button or Back, which stays enabled by
        // default, can dismiss the dialog.
        setCanceledOnTouchOutside(false);
        ImageButton closeButton = (ImageButton) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        orderAmountText = (TextView) findViewById(R.id.order_amount);
        payFeeText = (TextView) findViewById(R.id.pay_fee);
        distanceWeightText = (TextView) findViewById(R.id.distance_weight);
        container = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    public  void show(){
        // The size is applied after super.show() so the window already exists with the attributes
        // from its style; MATCH_PARENT in both directions makes the dialog cover the screen.
        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }
}
