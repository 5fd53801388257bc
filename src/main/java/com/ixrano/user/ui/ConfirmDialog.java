/*
 * Dialog whose body is a view supplied for an integer code. setType stores the code in a
 * DialogModel, refreshContent asks the DialogListener for that code's view, and button clicks
 * report the same code back, so one instance can serve several prompts. The model also carries an
 * extra string and button models for callers.
 */
package com.ixrano.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.request.ButtonsModel;
import com.ixrano.user.model.request.DialogModel;

/**
 * 提示对话框：标题、由 DialogListener 按代码提供的内容、确定和取消两个按钮。
 * 文字参数为 null 时保持不变，为 "" 时隐藏对应的控件。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final DialogModel model = new DialogModel();
    private DialogListener listener;
    private TextView titleView, confirmView, cancelView;
    private FrameLayout contentView;

    public ConfirmDialog(Context context, String title, String confirmText, String cancelText, boolean flag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.confirm_title);
        contentView = (FrameLayout) findViewById(R.id.confirm_content);
        confirmView = (TextView) findViewById(R.id.confirm_ok);
        cancelView = (TextView) findViewById(R.id.confirm_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        applyTexts(title, confirmText, cancelText);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setType(int code) {
        model.setType(code);
    }

    /** 按当前代码重新取内容 */
    public void refreshContent() {
        contentView.removeAllViews();
        // With no listener, or when the listener returns null, the body stays empty because the
        // old views were already removed.
        View content = listener == null ? null : listener.getContentLayout(model.getType());
        if (content != null) {
            // A view still attached elsewhere, for example from an earlier showing, is detached
            // first, because addView rejects a child that already has a parent.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentView.addView(content);
        }
    }

    public void showDialog() {
        // Content is rebuilt before show, so an earlier setType call takes effect.
        refreshContent();
        show();
    }

    /** 设置标题和按钮文字，未显示时随即显示 */
    public void setTexts(String title, String confirmText, String cancelText) {
        // This shows the dialog but does not refresh the content, so the body keeps whatever was
        // last loaded.
        applyTexts(title, confirmText, cancelText);
        if (!isShowing()) {
            show();
        }
    }

    public void setExtra(String extra) {
        model.setValString(extra);
    }

    public String getExtra() {
        return model.getValString();
    }

    public ButtonsModel getConfirmButton() {
        return model.getBtnRightModel();
    }

    public ButtonsModel getCancelButton() {
        return model.getBtnLeftModel();
    }

    private void applyTexts(String title, String confirmText, String cancelText) {
        applyText(titleView, title);
        applyText(confirmView, confirmText);
        applyText(cancelView, cancelText);
    }

    private void applyText(TextView view, String text) {
        if (text == null) {
            return;
        }
        view.setText(text);
        // Example: "" hides the control, "OK" shows it with that text, and null skips both steps.
        view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Any click other than on the confirm view reports doCancel. Clicks do not dismiss the
        // dialog, so listeners close it themselves.
        if (v == confirmView) {
            listener.doConfirm(model.getType());
        } else {
            listener.doCancel(model.getType());
        }
    }

    public interface DialogListener {
        void doConfirm(int code);

        void doCancel(int code);

        View getContentLayout(int code);
    }
}
