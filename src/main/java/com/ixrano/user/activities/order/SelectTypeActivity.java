/*
 * Lets the user choose an item type from the app's type list in a two-column grid and add a
 * remark. The type and remark are prefilled from the "objType" and "remark" extras. The confirm
 * button returns the chosen type's value and title plus the remark with result code 10000, or
 * shows a toast if nothing is selected.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.ObjTypeAdapter;
import com.ixrano.user.common.App;
import com.ixrano.user.model.response.OrderConfigResponse;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

public class SelectTypeActivity extends BaseActivity {
    EditText remark;
    Button btn_sure;
    String objType;
    RecyclerView type_listView;
    ObjTypeAdapter adapter;


    @Override
    protected int getLayout() {
        return R.layout.activity_type_select;
    }

    @Override
    protected void initUI() {
        titleAdapter("选择物品类型", true);
        remark = (EditText) findViewById(R.id.remark);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        type_listView = (RecyclerView) findViewById(R.id.type_listView);

        // A blank remark extra leaves the box empty.
        if (getIntent() != null && !StringUtil.isBlank(getIntent().getStringExtra("remark"))) {
            remark.setText(getIntent().getStringExtra("remark"));
            // 将光标设置在文字后
            int length = remark.length();
            Editable editable = remark.getText();
            Selection.setSelection(editable, length);

        }
        if (getIntent() != null) {
            objType = getIntent().getStringExtra("objType");
        }

        // The previous choice is handed to the adapter, and the confirm button reads the current
        // pick back through getSelectedItemType.
        adapter = new ObjTypeAdapter(this, App.getInstance().getTypeList(), objType);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        type_listView.setLayoutManager(layoutManager);
        type_listView.setAdapter(adapter);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OrderConfigResponse.ItemTypeResponse selectType = adapter.getSelectedItemType();
                if (selectType == null) {
                    ToastUtil.showShortApp("请选择物品类型");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("type", selectType.getValue());
                    // The remark is returned even when it is empty.
                    intent.putExtra("remark", remark.getText().toString());
                    intent.putExtra("typeName", selectType.getTitle());
                    // The result code is 10000, not RESULT_OK, so the caller has to check for this
                    // value.
                    setResult(10000, intent);
                    finish();
                }

            }
        });

    }
}
