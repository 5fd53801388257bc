/*
 * Edits an order remark, prefilled from the "remark" extra, and offers tags loaded by the
 * "stamp.get_list" request. Every way out goes through onFinish. Non-blank text is returned as
 * RESULT_OK with a "remark" extra, while blank text finishes without setting a result.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.RemarkTagAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.RemarkRequest;
import com.ixrano.user.model.response.RemarkListResponse;
import com.ixrano.user.model.response.RemarkResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.view.FlowLayout;

import java.util.List;

public class RemarkActivity extends BaseActivity implements View.OnClickListener, ResultCallback, FlowLayout.ItemClickListener {
    EditText edit_remark;
    Button btn_submit;
    String remark;
    /**
     * Tags from the last successful load. The field is null until then, so taps before loading are
     * ignored.
     */
    List<RemarkListResponse> remarkListResponses;

    private FlowLayout tcy_hot_label;
    private RemarkTagAdapter mHotLabelAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_remark;
    }

    @Override
    protected void initUI() {
        titleAdapter("备注", true, false);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tcy_hot_label = ((FlowLayout) findViewById(R.id.tcy_hot_label));
        //点击监听
        btn_submit.setOnClickListener(this);
        getBackView().setOnClickListener(this);
        tcy_hot_label.setItemClickListener(this);

        // Without extras the box starts empty.
        if (getIntent().getExtras() != null) {
            remark = getIntent().getExtras().getString("remark");
            edit_remark.setText(remark);
        }

        mHotLabelAdapter = new RemarkTagAdapter(this);
        tcy_hot_label.setAdapter(mHotLabelAdapter);
        getRemarkList();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the screen finishes, or it would not reach the caller.
        onFinish(edit_remark.getText().toString());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
            // The submit button and the ll_back view both return the typed text.
            case R.id.ll_back:
                onFinish(edit_remark.getText().toString());
                break;
        }
    }

    private void getRemarkList() {
        RemarkRequest request = new RemarkRequest("2");
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "stamp.get_list"), request, "stamp.get_list");
    }

    private void onFinish(String remark) {
        // Blank includes whitespace only, so text such as "  " finishes with no result data.
        if (StringUtil.isBlank(remark)) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("remark", remark);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void itemClick(int position) {
        if (remarkListResponses != null) {
            // A tag tap returns only that tag's title and ignores anything typed in the box.
            onFinish(remarkListResponses.get(position).getStamp_title());
        }
    }

    @Override
    public void fail(CusModel result, String tag) {

    }

    @Override
    public void success(CusModel result, String apiTag) {
        if ("stamp.get_list".equals(apiTag)) {
            // This is the only request made here. A null list leaves the tags unchanged.
            RemarkResponse response = JsonUtil.fromJson(result.getData().toString(), RemarkResponse.class);
            remarkListResponses = response.getList();
            if (remarkListResponses != null) {
                mHotLabelAdapter.setData(remarkListResponses);
            }
        }
    }
}
