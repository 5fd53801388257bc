/*
 * Lets the user choose or type a reason for cancelling an order and posts it. initUI keeps the
 * order id up to its first underscore, requests the reason list and sets up three listeners, and
 * success turns each listed reason into a RadioButton. Checking a button stores its remark_type
 * tag and title; typing in the remark box unchecks all buttons and sets the reason id to "0";
 * submitting sends the typed text when the id is "0" and the checked title otherwise. A submit
 * reply that reaches success shows a toast and closes the screen.
 */
package com.ixrano.user.activities.order;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.CancleOrder;
import com.ixrano.user.model.request.CancleOrderReasonReq;
import com.ixrano.user.model.response.CancleReasonListResp;
import com.ixrano.user.model.response.CommonListResp;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.ToastUtil;

public class CancelOrderActivity extends BaseActivity implements ResultCallback {

    private RadioGroup gadiogroup;
    private Button btn_sure;
    private EditText remark;

    /**
     * resaonID holds the checked button's remark_type or "0" for typed text; reason holds the last
     * checked button's title.
     */
    private String resaonID, orderId, reason;


    @Override
    protected int getLayout() {
        return R.layout.activity_cancel;
    }

    @Override
    protected void initUI() {
        titleAdapter("取消原因", true);
        if (getIntent() != null && getIntent().getStringExtra("orderId") != null) {
            // An id like "12_3" becomes "12"; an id without "_" is kept whole.
            orderId = getIntent().getStringExtra("orderId").split("_")[0];
        }
        gadiogroup = (RadioGroup) this.findViewById(R.id.gadiogroup);
        btn_sure = (Button) this.findViewById(R.id.btn_sure);
        remark = (EditText) this.findViewById(R.id.remark);
        CancleOrder cancleOrder = new CancleOrder();
        cancleOrder.setOrder_type(1);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.get_cancel_list"), cancleOrder, "order.get_cancel_list");
        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unchecking every button and setting "0" makes the submit send the typed remark
                // instead of a listed reason.
                if (gadiogroup != null) {
                    for (int i = 0; i < gadiogroup.getChildCount(); i++) {
                        ((RadioButton) gadiogroup.getChildAt(i)).setChecked(false);
                    }
                }
                resaonID = "0";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancleOrderReasonReq cancleOrderReasonReq = new CancleOrderReasonReq();
                cancleOrderReasonReq.setRemark_type(resaonID);
                // With id "0" the remark box text is sent; any other id sends the checked button's
                // title.
                cancleOrderReasonReq.setRemark("0".equals(resaonID) ? remark.getText().toString() : reason);
                cancleOrderReasonReq.setOrder_id(orderId);
                HttpClient.getInstance().postRequest(new CusModelCallback(CancelOrderActivity.this, "order.cancel_order_cause"), cancleOrderReasonReq, "order.cancel_order_cause");
            }
        });

        gadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checkedId is one of the ids set in success, so the lookup finds the
                // generated button and reads its tag and text.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                resaonID = (String) radioButton.getTag();
                reason = radioButton.getText().toString();
            }
        });


    }


    @Override
    public void success(CusModel cusModel, String tag) {
        if ("order.get_cancel_list".equals(tag)) {
            // Parses data directly, which relies on the list reply carrying data.
            CommonListResp commonListResp = CommonListResp.fromJson(cusModel.getData().toString(), CancleReasonListResp.class);
            if (commonListResp == null) {
                return;
            }
            if (commonListResp.getList() == null) {
                return;
            }
            CancleReasonListResp cancleReasonListResp;
            for (int i = 0; i < commonListResp.getList().size(); i++) {
                cancleReasonListResp = (CancleReasonListResp) commonListResp.getList().get(i);
                RadioButton radioButton = new RadioButton(this);
                radioButton.setBackgroundResource(R.drawable.radiobutton_background);
//  用来动态改变RadioButton的字体颜色
                ColorStateList csl = getResources().getColorStateList(R.color.button_text_color);
                if (csl != null) {
                    radioButton.setTextColor(csl);
                }
                // The tag holds remark_type, and the checked-change listener casts it back to
                // String.
                radioButton.setTag(cancleReasonListResp.getRemark_type());
                radioButton.setButtonDrawable(0);
                // Buttons get ids 100, 101, 102 and so on, in list order.
                radioButton.setId(i + 100);
                radioButton.setText(cancleReasonListResp.getTitle());
                radioButton.setGravity(Gravity.CENTER);
                // Each button is 38dp high and full width; after addView its params are read back,
                // given 12dp side margins and a 10dp bottom margin, and set again.
                radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 38)));
                gadiogroup.addView(radioButton);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                lp.setMargins(DensityUtil.dp2px(this, 12), 0, DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 10));
                radioButton.setLayoutParams(lp);
            }
        } else if ("order.cancel_order_cause".equals(tag)) {
            // fail is empty, so a failed submit leaves the screen open with no message.
            ToastUtil.showLong("取消原因提交成功");
            finish();
        }
    }

    @Override
    public void fail(CusModel cusModel, String tag) {

    }
}
