/*
 * Collects free-text feedback and posts it under the tag "feedback.add". A successful reply clears
 * the field, shows a success toast and closes the screen.
 */
package com.ixrano.user.activities.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.AdviceRequest;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

public class FeedBackActivity extends BaseActivity implements ResultCallback {
    private Button btn_feedback;
    private EditText feedback_edit;


    @Override
    protected int getLayout() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initUI() {
        titleAdapter("意见反馈", true);
        feedback_edit = (EditText) findViewById(R.id.feedback_edit);
        btn_feedback = (Button) findViewById(R.id.btn_feedback);
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty or blank is not sent. Instead the keyboard is hidden and a
                // toast asks for input.
                if (feedback_edit.getText() != null) {
                    if (!StringUtil.isBlank(feedback_edit.getText().toString())) {
                        AdviceRequest adviceRequest = new AdviceRequest(feedback_edit.getText().toString());
                        HttpClient.getInstance().postRequest(new CusModelCallback(FeedBackActivity.this, "feedback.add"), adviceRequest, "feedback.add");
                        // Returns so the prompt below runs only when nothing was sent.
                        return;
                    }
                }
                DensityUtil.hideKeyboard(feedback_edit);
                ToastUtil.showShortApp("请输入您的意见");

            }
        });
    }

    @Override
    public void success(CusModel model, String tag) {
        // On an unsuccessful reply the text is kept so the user can resubmit. fail() also does
        // nothing.
        if (model.getSuccess()) {
            feedback_edit.setText("");
            ToastUtil.showShortApp(getResources().getString(R.string.feedback_success));
            finish();
        }
    }

    @Override
    public void fail(CusModel model, String tag) {

    }
}
