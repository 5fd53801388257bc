/*
 * Bottom-anchored dialog wrapping an EditMeWheel that is built in the constructor, so the setup
 * and getter methods work before the dialog is shown. showSexWheel and setAge pass the chosen
 * values to the wheel and call setHideWhich with 1 and 2 respectively. onCreate sets the wheel to
 * the full screen width and registers this dialog as its callback. Selections are forwarded to the
 * caller's WheelCallBack, and the wheel's cancel event closes the dialog.
 */
package com.ixrano.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import com.ixrano.user.R;
import com.ixrano.user.view.EditMeWheel;

public class WheelPickerDialog extends Dialog implements EditMeWheel.WheelCallBack{

    private EditMeWheel wheel;
    Context context;
    int year;
    int month;
    int day;
    public WheelPickerDialog(Context context,EditMeWheel.WheelCallBack wheelCallBack){
        super(context, R.style.mydialog);
        this.context = context;
        callBack = wheelCallBack;
        wheel = new EditMeWheel(context);
    }

    public String getSelectedAge(){
        return wheel.getAgeItem();
    }

    public void showSexWheel(int selectedSex){
        wheel.setHideWhich(1);
        wheel.setSexItem(selectedSex);
    }

    public void setAge(int year,int month,int day){
        this.year = year;
        this.month = month;
        this.day = day;
        // year, month and day are kept in fields as well as passed to the wheel.
        wheel.setAgeItem(year, month, day);
        wheel.setHideWhich(2);
    }

    public String getAgeValue(){
        return wheel.getAgeVal();
    }

    private EditMeWheel.WheelCallBack callBack;
    @Override
    public void cancelBack() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setContentView(wheel);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;// 屏幕宽度（px）
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        wheel.setLayoutParams(layoutParams);
        // Registered only here, so wheel events reach this dialog only after onCreate has run.
        wheel.setIWheelCallBack(this);
    }

    @Override
    public void wheelCallBack(int wheelId, String selectedContent) {
        if(callBack != null){
            // Forwards the wheel id and the selected text unchanged; a null caller callback drops
            // the event.
            callBack.wheelCallBack(wheelId,selectedContent);
        }
    }
}
