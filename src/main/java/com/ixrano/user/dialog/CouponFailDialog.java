/*
 * Single-button result dialog whose button calls the shared CouponDialog.CouponCallback, when one
 * is set, and then dismisses, so one callback can serve both coupon dialogs.
 */
package com.ixrano.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixrano.user.R;

public class CouponFailDialog extends Dialog{
    Button submitButton;
    /**
     * Same callback type as CouponDialog uses; when it is null the button only closes the dialog.
     */
    CouponDialog.CouponCallback callback;
    public CouponFailDialog(Context context,CouponDialog.CouponCallback callback){
        super(context,R.style.transparentDialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dialog_exchangecouponsfail);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.dialogCancelListener();
                }
                dismiss();
            }
        });
    }
}
