/*
 * An EditText limited to six numeric characters that paints boxes and dots in place of its text.
 * onTextChanged fires the listener when the length reaches six. onDraw paints one outlined box per
 * slot and one dot per typed character; it never calls super.onDraw, so the digits themselves are
 * not shown.
 */
package com.ixrano.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字密码输入框：每位一个方格，输满六位时回调
 */
public class PasswordInputView extends EditText {

    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordInputListener listener;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The filter caps the text at six characters, so the equals-six check marks a full input.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        boxPaint.setColor(0xffcccccc);
        dotPaint.setColor(0xff333333);
    }

    public void setIEditTextListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on any change that leaves six characters, including setText with six digits;
        // clearInput leaves zero characters, so it never fires this.
        if (listener != null && text.length() == LENGTH) {
            listener.onPasswordComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float boxWidth = (float) getWidth() / LENGTH;
        float height = getHeight();
        // An inset of half the stroke keeps the outlines from being cut at the view's edge. For
        // example, a width of 360px gives 60px boxes, and with a 60px height each dot has a radius
        // of 7.5px.
        float inset = boxPaint.getStrokeWidth() / 2;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * boxWidth + inset, inset, (i + 1) * boxWidth - inset, height - inset, boxPaint);
        }
        for (int i = 0; i < getText().length(); i++) {
            canvas.drawCircle(i * boxWidth + boxWidth / 2, height / 2, Math.min(boxWidth, height) / 8, dotPaint);
        }
    }

    public interface PasswordInputListener {
        void onPasswordComplete();
    }
}
