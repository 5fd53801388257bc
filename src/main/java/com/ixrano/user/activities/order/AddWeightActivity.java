/*
 * Lets the user add weight to an existing order. It reads the current weight, order_id and
 * order_sn from the intent extras and shows the current weight. A bottom wheel dialog offers
 * values from App's min_kg to max_kg, and confirming stores the choice in addWeight. Submit needs
 * a chosen value and posts order.update_add_weight. The success handler then opens either the
 * payment screen or the order status screen according to is_need_pay.
 */
package com.ixrano.user.activities.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.UpdateWeightReq;
import com.ixrano.user.model.response.UpdateAddWeight;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.view.wheel.WheelView;
import com.ixrano.user.view.wheel.adapters.NumericWheelAdapter;

/**
 * 订单增加重量
 */
public class AddWeightActivity extends BaseActivity implements View.OnClickListener,ResultCallback {
    /**
     * weight is only displayed, while order_id and order_sn are sent with the request and
     * forwarded to the next screen.
     */
    String weight,order_id,order_sn;
    RelativeLayout rl_new_weight;
    TextView tv_show_new_weight,tv_show_old_weight;
    Button btn_submit;
    View weightView;
    Dialog weightDialog;
    WheelView weight_wheel;
    /**
     * Null until the dialog's confirm button is pressed; while blank, submit shows a toast instead
     * of sending.
     */
    String addWeight;

    @Override
    protected int getLayout() {
        return R.layout.activity_addweight;
    }

    @Override
    protected void initUI() {
        titleAdapter("增加重量",true,false);
        rl_new_weight = (RelativeLayout) findViewById(R.id.rl_new_weight);
        tv_show_new_weight = (TextView) findViewById(R.id.tv_show_new_weight);
        tv_show_old_weight = (TextView) findViewById(R.id.tv_show_old_weight);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rl_new_weight.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Without extras these fields stay null, and order_id would be sent as null.
        if (getIntent().getExtras() != null) {
            weight = getIntent().getExtras().getString("weight");
            order_id =  getIntent().getExtras().getString("order_id");
            order_sn =  getIntent().getExtras().getString("order_sn");
            tv_show_old_weight.setText(weight+"公斤");
        }
        // The dialog is built once here, so the row click only has to show it.
        initWeightDialog();
    }
    
    private void updateaddweight() {
		// Disables the button and shows an in-progress label while the update request is being
		// sent.
		btn_submit.setEnabled(false);
		btn_submit.setText("提交中");
		UpdateWeightReq req = new UpdateWeightReq(order_id,addWeight);
		HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.update_add_weight"), req, "order.update_add_weight");
	}
    

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.rl_new_weight:
    		if (weightDialog != null && tv_show_new_weight != null) {
    			weightDialog.show();
    			// Widens the dialog window to full width with wrapped height, after show() has
    			// attached it.
    			weightDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		} 
    		break;

    	case R.id.btn_submit:
    		if (StringUtil.isBlank(addWeight)) {
    			ToastUtil.showShortApp("请选择添加的重量");
    			return;
    		}
    		updateaddweight();
    		btn_submit.setEnabled(true);
    		btn_submit.setText("提交");
    		break;
    	}
    }

    //重量弹框
    public void initWeightDialog() {
        weightView = LayoutInflater.from(this).inflate(R.layout.view_weight_popwindow, null);
        weight_wheel = (WheelView) weightView.findViewById(R.id.weight_wheel);
        TextView cancleTv = (TextView) weightView.findViewById(R.id.tv_cancle);
        TextView submitTv = (TextView) weightView.findViewById(R.id.tv_submit);
        weight_wheel.setIsShow(true);
        weight_wheel.setCyclic(false); //不循环滚动
        // The wheel range comes from App's min_kg and max_kg.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,App.getInstance().min_kg,App.getInstance().max_kg);
        numericWheelAdapter.setTextSize(16);
        weight_wheel.setViewAdapter(numericWheelAdapter);

        if (weightView != null) {
            weightDialog = new Dialog(this, R.style.weightDialog);
            weightDialog.setContentView(weightView);
            weightDialog.setCancelable(true);
            Window window = weightDialog.getWindow();
            window.setWindowAnimations(R.style.AlterDialogAnima);
            window.setGravity(Gravity.BOTTOM);
        }
        
        cancleTv.setOnClickListener(new View.OnClickListener() {//取消
            public void onClick(View v) {
                if (weightDialog != null) {
                	weightDialog.dismiss();
                }
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {//确定
            public void onClick(View v) {
                // The stored value is the wheel index plus one, e.g. index 4 gives "5" and "5公斤"
                // in the label.
                tv_show_new_weight.setText((weight_wheel.getCurrentItem() + 1) + "公斤");
                addWeight = String.valueOf(weight_wheel.getCurrentItem() + 1);
                if (weightDialog != null) {
                	weightDialog.dismiss();
                }
            }
        });
    }

	@Override
	public void success(CusModel cusModel, String responseTag) {
    	// An unsuccessful response only restores the button to "提交"; missing or unparsable data
    	// returns and leaves the button as set before.
    	if (cusModel.getSuccess()) {
			if (cusModel.getData() == null)
				return;
			UpdateAddWeight resp = JsonUtil.fromJson(cusModel.getData().toString(), UpdateAddWeight.class);
			if (resp == null)
				return;
			btn_submit.setEnabled(true);
			btn_submit.setText("提交成功");
        Intent intent = null;
        // is_need_pay 1 opens AddWeightPayActivity with the chosen weight, both order ids, the
        // change-log id and the extra price.
        if (resp.getIs_need_pay() == 1) {
        	intent = new Intent(this, AddWeightPayActivity.class);
        	intent.putExtra("weight", addWeight);
			intent.putExtra("order_id", order_id);
			intent.putExtra("order_sn", order_sn);
			intent.putExtra("order_member_change_log_id", resp.getOrder_member_change_log_id());
			intent.putExtra("add_weight_price", resp.getAdd_weight_price());
		} else if (resp.getIs_need_pay() == 2) {
			intent = new Intent(this, OrderStatusActivity.class);
			intent.putExtra("tag", 1);
			intent.putExtra("type", 1);
			intent.putExtra("order_id", resp.getOrder_id());
			intent.putExtra("order_sn", order_sn);
        }else {
			// Any other is_need_pay value stays on this screen with the button showing "提交成功".
			return;
		}
        startActivity(intent);
        finish(); 
    }else {
    	btn_submit.setEnabled(true);
    	btn_submit.setText("提交");
    	return;
	}
	}


	/**
	 * Failed requests get no handling, so the button keeps whatever state onClick left it in.
	 */
	@Override
	public void fail(CusModel cusModel, String responseTag) {
		
	}
}
