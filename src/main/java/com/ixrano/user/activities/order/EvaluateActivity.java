/*
 * Collects three ratings and a text comment for an order and posts them. initUI takes the order id
 * from the "value" extra up to its first underscore, sets each rating view to 3 and, when the id
 * is not blank, requests order.comment_page_info with zero scores and no text. The submit button
 * runs evaluate, which needs every rating to be at least 1 and a non-blank comment before it posts
 * order.comment, and success handles that reply. The complain link opens ComplainActivity with the
 * same order id.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.ComplainActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.EvaluateRequest;
import com.ixrano.user.model.response.OrderComment;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.view.EvaluateView;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private Button btn_submit;
    TextView tv_complain;

    private EditText et_evaluate;

    /**
     * The three rating views are read in this order for the request: ps, then fw, then zl.
     */
    private EvaluateView evaluate_view_ps; //配送
    private EvaluateView evaluate_view_fw;//服务
    private EvaluateView evaluate_view_zl;//质量

    String order_id;

    @Override
    protected int getLayout() {
        return R.layout.acvitity_evaluate;
    }

    @Override
    protected void initUI() {
        initParams();
        initView();
        if (!StringUtil.isBlank(order_id)) {
            // The page-info request carries zero scores and a null comment; its reply is parsed
            // into OrderComment in success.
            EvaluateRequest request = new EvaluateRequest(order_id,
                    0, 0, 0, null);
            HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.comment_page_info"), request, "order.comment_page_info");
        } else {
            ToastUtil.showShortApp("没有获取到订单的编号");
        }
    }

    private void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // "88_1" gives "88"; a missing extra gives "", which is blank, so initUI shows a
                // toast and sends no request.
                order_id = bundle.getString("value", "").split("_")[0];
            }


        }
    }

    private void initView() {
        titleAdapter("订单评价", true, false);
        evaluate_view_ps = (EvaluateView) findViewById(R.id.evaluate_view_ps);
        et_evaluate = (EditText) findViewById(R.id.et_evaluate);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        evaluate_view_fw = (EvaluateView) findViewById(R.id.evaluate_view_fw);
        evaluate_view_zl = (EvaluateView) findViewById(R.id.evaluate_view_zl);
        tv_complain = (TextView) findViewById(R.id.tv_complain);

        btn_submit.setOnClickListener(this);
        tv_complain.setOnClickListener(this);

        // Each rating starts at 3 before the user touches it.
        evaluate_view_ps.changeEvaluate(3);
        evaluate_view_fw.changeEvaluate(3);
        evaluate_view_zl.changeEvaluate(3);
    }

    @Override
    public void success(CusModel cusModel, String tag) {
        // A reply without data is dropped for every tag, even a successful comment.
        if (cusModel.getData() == null) return;
        if ("order.comment".equals(tag)) {  //评价订单
            if (cusModel.getSuccess()) {
                ToastUtil.showShortApp("评价成功，感谢您的评价");
                // After a successful comment the text box is locked and the submit button hidden,
                // so the same comment cannot be sent twice.
                et_evaluate.setEnabled(false);
                btn_submit.setVisibility(View.GONE);
            } else {
                // A rejected comment keeps the screen open with its text, to send again.
                et_evaluate.setEnabled(true);
                btn_submit.setVisibility(View.VISIBLE);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("order_id", order_id);
            // Result 1100 with the order id is returned and the screen closes once the comment
            // succeeded.
            setResult(1100, intent);
            finish();
        } else if ("order.comment_page_info".equals(tag)) {// 要评价的订单详细信息
            OrderComment orderComment = JsonUtil.fromJson(cusModel.getData().toString(), OrderComment.class);
        }
    }

    @Override
    public void fail(CusModel cusModel, String tag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_submit:
                evaluate();
                break;
            case R.id.tv_complain:
                startActivityWithString(ComplainActivity.class, order_id);
                break;
        }
    }

    //评价
    private void evaluate() {
        // A null text is treated as "", which the blank check below rejects.
        String evaluateString = et_evaluate.getText() != null ? et_evaluate.getText().toString() : "";
        // The checks run in order, so only the first missing rating is reported.
        if (evaluate_view_ps.getEvaluate() < 1) {
            ToastUtil.showShortApp("请评价配送速度");
            return;
        }
        if (evaluate_view_fw.getEvaluate() < 1) {
            ToastUtil.showShortApp("请评价服务态度");
            return;
        }
        if (evaluate_view_zl.getEvaluate() < 1) {
            ToastUtil.showShortApp("请评价产品安全");
            return;
        }
        if (StringUtil.isBlank(evaluateString)) {

            ToastUtil.showShortApp("请填写您的评价");
            return;
        }
        // Scores are passed in the order delivery (ps), service (fw), quality (zl), followed by
        // the comment text.
        EvaluateRequest request = new EvaluateRequest(order_id, evaluate_view_ps.getEvaluate(), evaluate_view_fw.getEvaluate(), evaluate_view_zl.getEvaluate(), evaluateString);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.comment"), request, "order.comment");
    }

    /**
     * Leaves the view's text unchanged when str is blank.
     */
    public void setFdmText(TextView tv, String str) {
        if (!StringUtil.isBlank(str)) {
            tv.setText(str);
        }
    }

}
