// Stand-in for the Easemob customer-service UI kit's chat title bar (plain): back icon, title, right icon.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final ImageView left;
    private final TextView title;
    private final ImageView right;

    public TitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new ImageView(context);
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right);
    }

    public void setLeftImageResource(int resId) {
        left.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        right.setImageResource(resId);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
