/*
 * Bottom-anchored picker that shows the names from an IncreateListResp on a WheelView and returns
 * the chosen one. onCreate copies each entry's getIncreate_price_name into a String array in list
 * order, feeds it to an ArrayWheelAdapter and stretches the layout to the screen width. On submit,
 * the wheel's current index selects both the adapter text and the entry in listResp.getList();
 * this works because the array and the list share the same order. Cancel and submit both dismiss
 * the dialog.
 */
package com.ixrano.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.response.IncreateListResp;
import com.ixrano.user.model.response.IncreatePriceResp;
import com.ixrano.user.view.wheel.WheelView;
import com.ixrano.user.view.wheel.adapters.ArrayWheelAdapter;

public class AddPriceWheelDialog extends Dialog implements View.OnClickListener {
    WheelView wheelView;
    ArrayWheelAdapter adapter;
    Context context;

    AddPriceWheelCallback callback;
    LinearLayout weightLayout;
    IncreateListResp listResp;


    public AddPriceWheelDialog(Context context, AddPriceWheelCallback callback, IncreateListResp listResp) {
        super(context, R.style.mydialog);
        this.context = context;
        this.callback = callback;
        this.listResp = listResp;
    }

    TextView submitButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_submit:
                if (null != callback && adapter != null && wheelView != null){
                    // The same index picks the label and the IncreatePriceResp; for example,
                    // current item 2 sends price[2] together with getList().get(2). A null
                    // callback skips the call, but the dialog is still dismissed.
                    callback.addPriceClickCallBack(adapter.getItemText(wheelView.getCurrentItem()).toString(), listResp.getList().get(wheelView.getCurrentItem()));
                }
                dismiss();
                break;
        }
    }

    TextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AlterDialogAnima);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.view_add_price);
        wheelView = (WheelView) findViewById(R.id.weight_wheel);
        weightLayout = (LinearLayout) findViewById(R.id.ll_weight);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;// 屏幕宽度（px）
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                width, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Width is the display width in pixels, for example 1080 on a 1080-pixel-wide screen, so
        // the wheel spans the full screen.
        weightLayout.setLayoutParams(layoutParams);
        String[] price;
        // listResp and its list must be non-null here; an empty list gives an empty wheel.
        price = new String[listResp.getList().size()];
        for (int i = 0; i < listResp.getList().size(); i++){
            price[i] = listResp.getList().get(i).getIncreate_price_name();
        }
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        adapter = new ArrayWheelAdapter<String>(context, price);
        adapter.setTextSize(18);
        wheelView.setViewAdapter(adapter);
        // With two or more entries the wheel starts on the second one (index 1); with a single
        // entry it stays at index 0.
        if (price.length > 1) {
            wheelView.setCurrentItem(1);
        }

        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface AddPriceWheelCallback {
        void addPriceClickCallBack(String value, IncreatePriceResp incr);
    }

}
