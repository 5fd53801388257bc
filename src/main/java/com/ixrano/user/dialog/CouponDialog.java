/*
 * Shows a coupon amount and its expiry text. Both values come in through the constructor and are
 * written to the views in onCreate. Tapping the layout calls the CouponCallback, when one is set,
 * and then dismisses the dialog.
 */
package com.ixrano.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;

public class CouponDialog extends Dialog{

    private float value;
    private String expireTime;
    private TextView couponText;
    private TextView expireText;
    LinearLayout layout;
    CouponCallback callback;
    public CouponDialog(Context context,float value,String expireTime,CouponCallback callback){
        super(context,R.style.transparentDialog);
        this.value = value;
        this.expireTime = expireTime;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchangecoupons);
        couponText = (TextView) findViewById(R.id.tv_show_coupon);
        expireText  = (TextView) findViewById(R.id.tv_exp_time);
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.dialogCancelListener();
                }
                dismiss();
            }
        });
        // Concatenating the float with "" gives Java's float text, so for example 5f shows as
        // "5.0".
        couponText.setText(value+"");
        // expireTime is inserted as given between the fixed prefix and suffix; a null value shows
        // as "null".
        expireText.setText("有效时间:"+expireTime+"前使用");
        
    }

    public  interface CouponCallback{
        void dialogCancelListener();
    }
}
