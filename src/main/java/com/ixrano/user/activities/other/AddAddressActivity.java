/*
 * Lets the user confirm a pick-up or delivery address, enter a contact name and phone for it, then
 * publish the result to the app-wide App instance and return to MainActivity. The "from" extra
 * chooses the side: 1 means the sender side and any other value the receiver side, which decides
 * the label, which address picker opens and which App setter receives the data. The address comes
 * from the launching intent, from a SenderAddressActivity or ReceiverAddressActivity result, or
 * from a later new intent. Name and phone can also be filled from a picked phone contact once
 * READ_CONTACTS is granted. initTop must run before initAddress, because initAddress reads the
 * from, addressInfo and position fields that initTop loads.
 */
package com.ixrano.user.activities.other;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.order.ReceiverAddressActivity;
import com.ixrano.user.activities.order.SenderAddressActivity;
import com.ixrano.user.common.App;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

public class AddAddressActivity extends BaseActivity {

    private TextView tv_address, tv_from;
    private Button btn_next;
    private EditText et_address;
    EditText et_send_name, et_send_phone;
    TextView img_contact_send;
    /**
     * 1 selects the sender (pick-up) side; 0, which is the default when the extra is missing, and
     * any other value select the receiver side.
     */
    private int from;
    private Bundle bundle;
    /**
     * Starts as an empty instance, but initTop replaces it with the "info" extra whenever a launch
     * bundle exists, and that extra may be null.
     */
    AddressInfo addressInfo = new AddressInfo();
    /**
     * Chosen address text; it stays null until an AddressInfo supplies one, and btn_next will not
     * save while it is null.
     */
    private String address;
/**
 * Receiver-side position, passed on to ReceiverAddressActivity and stored in App together with the
 * receiver address.
 */
int position;
    @Override
    protected int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initUI() {
        initTop();
        initAddress();
    }

    private void initAddress() {
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_from.setText(from == 1 ? "您的取件地址是:" : "您的送件地址是:");
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_address = (EditText) findViewById(R.id.et_address);
        btn_next = (Button) findViewById(R.id.btn_next);
        et_send_name = (EditText) findViewById(R.id.et_send_name);
        et_send_phone = (EditText) findViewById(R.id.et_send_phone);
        img_contact_send = (TextView) findViewById(R.id.img_contact_send);
        // A launch bundle without "info" leaves addressInfo null, so the fields stay empty and
        // address stays null until a picker result arrives.
        if (addressInfo != null) {
            address = addressInfo.getAddress();
            tv_address.setText(address);
            if (StringUtil.isBlank(addressInfo.getAddr_number())) {
                et_address.setText("");
            } else {
                et_address.setText(addressInfo.getAddr_number());
                // Placing the cursor after the pre-filled house number lets the user append to it
                // directly.
                et_address.setSelection(addressInfo.getAddr_number().length());
            }
            if (!StringUtil.isBlank(addressInfo.getName())) {
                et_send_name.setText(addressInfo.getName());
            }
            if (!StringUtil.isBlank(addressInfo.getPhone())) {
                et_send_phone.setText(addressInfo.getPhone());
            }

        }
        // Request codes 1234 and 2345 keep the two pickers apart; onActivityResult accepts their
        // results only when the result code is 1000 and an extras bundle is present.
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (from == 1) {
                    intent = new Intent();
                    intent.setClass(AddAddressActivity.this, SenderAddressActivity.class);
                    startActivityForResult(intent, 1234);
                } else {
                    intent = new Intent(AddAddressActivity.this, ReceiverAddressActivity.class);
                    intent.putExtra("position",position);
                    startActivityForResult(intent, 2345);
                }
            }
        });


        // The checks run in order and stop at the first failure: name not blank, phone not blank,
        // phone exactly 11 characters, so "1380013800" (10 characters) is rejected; a missing
        // address returns with no message.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isBlank(et_send_name.getText().toString())){
                    ToastUtil.showShort(AddAddressActivity.this,"请输入姓名");
                    return;
                }
                if(StringUtil.isBlank(et_send_phone.getText().toString())){
                    ToastUtil.showShort(AddAddressActivity.this,"请输入手机号");
                    return;
                }
                if(et_send_phone.getText().toString().length()!=11){
                    ToastUtil.showShort(AddAddressActivity.this,"请输入正确的手机号");
                    return;
                }
                if(address == null) {
                    return;
                }
                // The typed house number, name and phone overwrite whatever the picked AddressInfo
                // carried before it is handed to App.
                addressInfo.setAddress(address);
                addressInfo.setAddr_number(et_address.getText().toString());
                addressInfo.setName(et_send_name.getText().toString());
                addressInfo.setPhone(et_send_phone.getText().toString());
                if (from == 1) {
                    App.getInstance().setSenderAddressInfo(addressInfo);
                } else {
                    App.getInstance().setReceiverAddressInfo(addressInfo);
                    App.getInstance().setPosition(position);
                }
                // MainActivity is started without finishing this screen.
                startActivity(new Intent(AddAddressActivity.this, MainActivity.class));
            }
        });

        img_contact_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a granted READ_CONTACTS permission opens the system contact picker, under
                // request code 1; a refusal shows a toast asking the user to allow it in the
                // phone's permission settings.
                com.permission.rx.PermissionRequester rxPermissions = new com.permission.rx.PermissionRequester(AddAddressActivity.this);
                rxPermissions.request(new String[]{Manifest.permission.READ_CONTACTS})
                        .subscribe(new rx.functions.Action1() {
                            public void onPermissionResult(Boolean result) {
                                if(result){
                                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                    startActivityForResult(intent, 1);
                                }else{
                                    ToastUtil.showLong("请到手机权限管理中同意访问您到通讯录");
                                }
                            }

                            // The Rx Action1 delivers an untyped Object, which call casts to
                            // Boolean and passes to onPermissionResult.
                            @Override
                            public void call(Object o) {
                                onPermissionResult((Boolean) o);
                            }
                        });

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact picker is handled under RESULT_OK; the two address pickers are matched
        // in the else branches by their own result code, 1000.
        if(resultCode==RESULT_OK) {
            // 获得数据
            if(requestCode == 1) {
                String contactName="";
                String phoneNumber="";
                // Any exception in the lookup, such as missing data or an empty cursor, skips both
                // setText calls and leaves the name and phone fields unchanged.
                try {
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null,
                            null);
                    // The first row of the picked contact supplies the display name and the _ID
                    // used to look up its phone rows.
                    cursor.moveToFirst();


                    contactName = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // 获取联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    // 获取联系人的所有电话号码（可能有多个号码）
                    Cursor phones = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId},
                            null);
                    // 取最后一个号码
                    while (phones.moveToNext()) {
                        phoneNumber = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    // If the contact has no phone rows the loop never runs, and the phone field is
                    // later set to an empty string.
                    phones.close();

                    // Spaces and dashes are stripped, and a 14-character number that starts with
                    // +86 loses that prefix: "+86 138-0013-8000" becomes "+8613800138000" and then
                    // "13800138000", which passes the 11-character check on next.
                    phoneNumber= phoneNumber.replace(" ", "");
                    if(phoneNumber.contains("-")){
                        phoneNumber = phoneNumber.replace("-", "");
                    }
                    if(phoneNumber.length()==14&&phoneNumber.substring(0,3).equals("+86")){
                        phoneNumber = phoneNumber.substring(3,phoneNumber.length());
                    }
                    switch (requestCode){
                        case 1:
                            et_send_name.setText(contactName);
                            et_send_phone.setText(phoneNumber);
                            break;
                    }
                }catch (Exception e){

                }
            }
        }
         else if(requestCode==1234&&resultCode==1000&&data!=null&&data.getExtras()!=null){
            // The picker's "info" extra replaces the held AddressInfo, and its address, house
            // number, name and phone refresh the inputs; here a blank name or phone clears the
            // field, while initAddress leaves it untouched.
            addressInfo = (AddressInfo) data.getExtras().getSerializable("info");
            if (addressInfo == null) return;
            address = addressInfo.getAddress();
                tv_address.setText(address);
                if (StringUtil.isBlank(addressInfo.getAddr_number())) {
                    et_address.setText("");
                } else {
                    et_address.setText(addressInfo.getAddr_number());
                    et_address.setSelection(addressInfo.getAddr_number().length());
                }
                et_send_name.setText(StringUtil.isBlank( addressInfo.getName())?"":addressInfo.getName());
            et_send_phone.setText(StringUtil.isBlank( addressInfo.getPhone())?"":addressInfo.getPhone());
        }else if(requestCode==2345&&resultCode==1000&&data!=null&&data.getExtras()!=null){
            // Same refresh as the sender branch, for the receiver picker's result; position is
            // left as it was.
            addressInfo = (AddressInfo) data.getExtras().getSerializable("info");
            if (addressInfo == null) return;
            address = addressInfo.getAddress();
            tv_address.setText(address);
            if (StringUtil.isBlank(addressInfo.getAddr_number())) {
                et_address.setText("");
            } else {
                et_address.setText(addressInfo.getAddr_number());
                et_address.setSelection(addressInfo.getAddr_number().length());
            }
            et_send_name.setText(StringUtil.isBlank( addressInfo.getName())?"":addressInfo.getName());
            et_send_phone.setText(StringUtil.isBlank( addressInfo.getPhone())?"":addressInfo.getPhone());
        }
    }

    /**
     * Reads the launch extras; getInt gives 0 for a missing "from" or "position", so a bundle
     * without "from" selects the receiver side.
     */
    private void initTop() {
        titleAdapter("详细地址", true);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getInt("from");
            addressInfo = (AddressInfo) bundle.getSerializable("info");
            position = bundle.getInt("position");

        }
    }

    /**
     * Re-reads from and position from a new intent and refreshes the inputs from the held
     * addressInfo; a blank name or phone there keeps what the field already holds.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bundle = intent.getExtras();
        if (bundle != null) {
            from = bundle.getInt("from");
            // An intent without "info" keeps the address already chosen, which next still needs.
            if (bundle.getSerializable("info") != null) {
                addressInfo = (AddressInfo) bundle.getSerializable("info");
            }
            position = bundle.getInt("position");
        }
        if (addressInfo != null) {
            address = addressInfo.getAddress();
            tv_address.setText(address);
            if (!StringUtil.isBlank(addressInfo.getAddr_number())) {
                et_address.setText(addressInfo.getAddr_number());
                et_address.setSelection(addressInfo.getAddr_number().length());
            } else {
                et_address.setText("");
            }
            if (!StringUtil.isBlank(addressInfo.getName())) {
                et_send_name.setText(addressInfo.getName());
            }
            if (!StringUtil.isBlank(addressInfo.getPhone())) {
                et_send_phone.setText(addressInfo.getPhone());
            }
        }
    }
}
