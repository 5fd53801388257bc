/*
 * Edits one profile text field, the name when the extra value is 1 or the occupation when it is 2,
 * prefilled from the content extra. Leaving through the back view or the back key saves via
 * UserDataUtil.editMember when the text is not blank; updateDataBack then returns the new text as
 * result extra "value" and closes. Blank text closes without saving or setting a result.
 */
package com.ixrano.user.activities.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.UserDataUtil;

public class UpdateUserDataActivity extends BaseActivity implements View.OnClickListener, UserDataUtil.UserDataUpdateListener {
    ImageView iv_quxiao;
    EditText edit_update;


    String content;
    /**
     * Field selector from the launching intent: 1 is the name, 2 the occupation.
     */
    int value;

    UserDataUtil updateUserDataUtil;

    @Override
    protected int getLayout() {
        return R.layout.activity_updateuserdata;
    }

    @Override
    protected void initUI() {
        iv_quxiao = (ImageView) findViewById(R.id.iv_quxiao);
        edit_update = (EditText) findViewById(R.id.edit_update);

        iv_quxiao.setOnClickListener(this);
        updateUserDataUtil = new UserDataUtil();
        if (getIntent().getExtras() != null) {
            Bundle bundle = this.getIntent().getExtras();
            value = bundle.getInt("value");
            content = bundle.getString("content");
            if (value == 1) {
                titleAdapter("名字", true, false);
            } else if (value == 2) {
                titleAdapter("职业", true, false);
            }
            // The back view's click is routed to onClick only when extras are present.
            getBackView().setOnClickListener(this);
            edit_update.setText(content);
            // Puts the cursor after the prefilled text; content must not be null here.
            edit_update.setSelection(content.length());
        }
        edit_update.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the text is not blank.
                if (!StringUtil.isBlank(s.toString())) {
                    iv_quxiao.setVisibility(View.VISIBLE);
                } else {
                    iv_quxiao.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_quxiao:
                edit_update.setText("");
                break;
            // ll_back is the base class's back view, registered above.
            case R.id.ll_back:
                onFinish();
                break;

        }
    }

    private void onFinish() {
        if (!StringUtil.isBlank(edit_update.getText().toString())) {
            if (value == 1) {
                // The name goes in the fourth argument of editMember and the occupation in the
                // third, with the others null; passing this makes updateDataBack run once the save
                // completes.
                updateUserDataUtil.editMember(null, null, null, edit_update.getText().toString(), null, this);
            } else if (value == 2) {
                updateUserDataUtil.editMember(null, null, edit_update.getText().toString(), null, null, this);

            }
        } else {
            // No result is set, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // onFinish closes the screen itself, after the save when there is text to save.
        onFinish();
    }

    @Override
    public void updateDataBack() {
        Intent intent = new Intent();
        // Returns the text as it stands now, after the save.
        intent.putExtra("value", edit_update.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
