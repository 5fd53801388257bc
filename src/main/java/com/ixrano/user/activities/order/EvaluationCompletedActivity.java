/*
 * Shows a finished order's review in read-only form. initUI locks the three EvaluateView rows,
 * takes the order id from the "value" extra and requests the stored review. success then fills in
 * the average score and the three star rows from the reply. The same order id is passed on to the
 * complaint screen, and failed requests are ignored, so the views keep their layout defaults.
 */
package com.ixrano.user.activities.order;

import android.view.View;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.ComplainActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.response.EvaluationCompletedResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.view.EvaluateView;

public class EvaluationCompletedActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    TextView tv_complain, tv_show_score;
    EvaluateView evaluate_view_ps, evaluate_view_fw, evaluate_view_zl;
    /**
     * Order id from the "value" extra; it stays null when the activity is started without extras,
     * and is then passed as-is to the complaint screen.
     */
    String order_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluation_completed;
    }

    @Override
    protected void initUI() {
        titleAdapter("订单评价", true, false);
        tv_complain = (TextView) findViewById(R.id.tv_complain);
        tv_show_score = (TextView) findViewById(R.id.tv_show_score);
        evaluate_view_ps = (EvaluateView) findViewById(R.id.evaluate_view_ps);
        evaluate_view_fw = (EvaluateView) findViewById(R.id.evaluate_view_fw);
        evaluate_view_zl = (EvaluateView) findViewById(R.id.evaluate_view_zl);
        tv_complain.setOnClickListener(this);
        // Disabled so the rows only display the fetched scores and the user cannot change them.
        evaluate_view_ps.setEnableFalse();
        evaluate_view_fw.setEnableFalse();
        evaluate_view_zl.setEnableFalse();
        if (getIntent().getExtras() != null) {
            order_id = getIntent().getExtras().getString("value");
            // Only requested when extras exist; without them no call is made and the screen stays
            // as laid out.
            getData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complain:

                startActivityWithString(ComplainActivity.class,order_id);
                break;
        }
    }

    private void getData() {
        OrderInfoReq req = new OrderInfoReq(order_id);
        // The interface name is both the request target and the callback tag, so success must
        // compare against this same string to pick out the reply.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.get_comment_info"), req, "order.get_comment_info");
    }

    @Override
    public void success(CusModel cusModel, String interf) {
        if ("order.get_comment_info".equals(interf)) {
            EvaluationCompletedResponse response = JsonUtil.fromJson(String.valueOf(cusModel.getData()), EvaluationCompletedResponse.class);
            // A reply without data parses to null and leaves the views as they are.
            if (response == null) {
                return;
            }
            tv_show_score.setText(response.getAverage_score()+"分");

            try {
                // Each score arrives as a string, and blank ones are skipped so that row stays as
                // laid out. A non-numeric score makes parseInt throw and the catch below ends the
                // block there, so the rows after it are not updated while earlier rows keep their
                // new value.
                if (!StringUtil.isBlank(response.getSpeed())) {
                    evaluate_view_ps.changeEvaluate(Integer.parseInt(response.getSpeed()));
                }
                if(!StringUtil.isBlank(response.getAttitude())){
                    evaluate_view_fw.changeEvaluate(Integer.parseInt(response.getAttitude()));
                }
                if(!StringUtil.isBlank(response.getQuality())){
                    evaluate_view_zl.changeEvaluate(Integer.parseInt(response.getQuality()));
                }

            } catch (Exception e) {

            }

        }


    }

    @Override
    public void fail(CusModel cusModel, String interf) {

    }
}
