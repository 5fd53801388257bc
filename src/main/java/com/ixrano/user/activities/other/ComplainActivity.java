/*
 * Collects complaint text and posts it as order.complain together with the order number. The click
 * handler checks the text first, and success closes the screen once the server reports success.
 */
package com.ixrano.user.activities.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.ComplainRequest;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

/**
 * 投诉订单，订单号来自字符串参数 "value"
 */
public class ComplainActivity extends BaseActivity implements ResultCallback {
    private EditText complainEdit;

    @Override
    protected int getLayout() {
        return R.layout.activity_complain;
    }

    @Override
    protected void initUI() {
        titleAdapter("投诉", true);
        complainEdit = (EditText) findViewById(R.id.et_complain);
        Button submit = (Button) findViewById(R.id.btn_complain);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = complainEdit.getText().toString();
                // Input that StringUtil.isBlank rejects stops here with a prompt, and no request
                // is sent.
                if (StringUtil.isBlank(content)) {
                    ToastUtil.showShortApp("请输入投诉内容");
                    return;
                }
                // The order number is read from the launch intent at click time. The same tag
                // string routes the reply back to success or fail.
                HttpClient.getInstance().postRequest(new CusModelCallback(ComplainActivity.this, "order.complain"),
                        new ComplainRequest(getIntent().getStringExtra("value"), content), "order.complain");
            }
        });
    }

    @Override
    public void success(CusModel model, String tag) {
        // A reply with success false keeps the screen open with no message, so the user can edit
        // the text and send again.
        if (model.getSuccess()) {
            ToastUtil.showShortApp("投诉成功");
            finish();
        }
    }

    /**
     * Network or server failures are ignored, and the screen stays open.
     */
    @Override
    public void fail(CusModel model, String tag) {
    }
}
