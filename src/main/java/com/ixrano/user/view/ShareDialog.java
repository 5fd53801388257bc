/*
 * A bottom sheet dialog with three buttons. Both share buttons dismiss the dialog and pass
 * SHARE_URL to WeChatShareUtil.shareWebpage; cancel only dismisses.
 */
package com.ixrano.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixrano.user.R;
import com.ixrano.user.util.WeChatShareUtil;

/**
 * 底部分享框：分享到微信好友或朋友圈
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public static final String SHARE_URL = "http://m.shop.example/post/preshare.html";

    public ShareDialog(Context context) {
        super(context, R.style.mydialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        // Bottom gravity plus a full-width, wrap-height layout place the dialog as a sheet along
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.share_cancel) {
            return;
        }
        // Any clicked id other than cancel shares; the moments button picks the timeline, and
        // anything else picks a single chat.
        WeChatShareUtil.shareWebpage(getContext(), getContext().getString(R.string.app_name), "", SHARE_URL,
                v.getId() == R.id.share_moments);
    }
}
