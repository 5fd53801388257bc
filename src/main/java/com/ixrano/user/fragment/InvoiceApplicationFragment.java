/*
 * An invoice application form. initUI binds the fields, requests the invoicable amount with tag
 * "recharge.remainder", and lets the radio group show or hide the company fields. success tells
 * the two requests apart by tag: the remainder response fills the amount labels and the delivery
 * text, and the "invoice.add" response shows a toast and closes the activity. onClick checks the
 * fields in a fixed order and then posts an InvoiceRequest tagged "invoice.add". fail ignores
 * errors from both requests.
 */
package com.ixrano.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.InvoiceRequest;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.RemainderReponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

public class InvoiceApplicationFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
    Button btn_invoice;

    RadioGroup radioGroup;

    RadioButton one;

    RadioButton maney;

    CheckBox invoice_check;

    EditText invoice_td_edit;

    EditText invoice_adress_big;

    EditText invoice_adress_small;

    EditText invoice_sbh_edit;

    TextView is_topay;

    EditText rec_name;

    EditText rec_phone;

    TextView invoice_memoy;

    TextView show_invoice_money_tv;

    /**
     * Starts as "0.00" and is overwritten by each remainder response.
     */
    private String invoice_money = "0.00";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoiceapplication;
    }

    @Override
    protected void initUI(View v) {
        btn_invoice = (Button)v.findViewById(R.id.btn_invoice);
        radioGroup = (RadioGroup)v.findViewById(R.id.radioGroup);
        one = (RadioButton)v.findViewById(R.id.one);
        maney = (RadioButton)v.findViewById(R.id.maney);
        invoice_check = (CheckBox)v.findViewById(R.id.invoice_check);
        invoice_td_edit = (EditText)v.findViewById(R.id.invoice_td_edit);
        invoice_adress_big = (EditText)v.findViewById(R.id.invoice_adress_big);
        invoice_adress_small = (EditText)v.findViewById(R.id.invoice_adress_small);
        invoice_sbh_edit = (EditText)v.findViewById(R.id.invoice_sbh_edit);
        is_topay = (TextView)v.findViewById(R.id.is_topay);
        rec_name = (EditText)v.findViewById(R.id.rec_name);
        rec_phone = (EditText)v.findViewById(R.id.rec_phone);
        invoice_memoy = (TextView)v.findViewById(R.id.invoice_memoy);
        show_invoice_money_tv = (TextView)v.findViewById(R.id.show_invoice_money_tv);
        btn_invoice.setOnClickListener(this);

        // The response comes back through success under the "recharge.remainder" tag.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "recharge.remainder"), new MemberRequest(), "recharge.remainder");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the personal option hides the company-name and tax-number fields;
                // onClick also skips checking them in that case.
                if (checkedId == R.id.one) {
                    invoice_sbh_edit.setVisibility(View.GONE);
                    invoice_td_edit.setVisibility(View.GONE);

                } else {
                    invoice_sbh_edit.setVisibility(View.VISIBLE);
                    invoice_td_edit.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    protected void destroyRes() {

    }

    @Override
    protected void reBuild() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void success(CusModel model, String tag) {
        // This one callback serves both requests, so the tag decides which branch runs.
        if (!StringUtil.isBlank(tag) && "recharge.remainder".equals(tag)) {
            if (model.getData() == null) {
                return;
            }
            try {
                RemainderReponse reponse = JsonUtil.fromJson(model.getData().toString(), RemainderReponse.class);
                invoice_money = reponse.getRemainder();
                show_invoice_money_tv.setText(reponse.getRemainder()+"元");
                invoice_memoy.setText("发票金额:可开额度为"+reponse.getRemainder()+"元");
                // The parse below sets the final text whenever the remainder is numeric. For
                // example, "500" gives 快递 and "300" gives 快递(到付), since only values above 300
                // qualify. A blank value makes parseFloat throw; the catch then keeps the 快递(到付)
                // text set here.
                if (StringUtil.isBlank(reponse.getRemainder())) {
                    is_topay.setText("快递(到付)");
                } else {
                    is_topay.setText("快递");
                }

                if (Float.parseFloat(reponse.getRemainder()) > 300) {
                    is_topay.setText("快递");
                } else {
                    is_topay.setText("快递(到付)");
                }

            } catch (Exception e) {
            }


        } else if (!StringUtil.isBlank(tag) && "invoice.add".equals(tag)) {
            // The toast is shown before the hosting activity is finished, so the form closes once
            // the application is accepted.
            ToastUtil.showShortApp("开票申请已提交");
            getActivity().finish();
        }
    }

    /**
     * Failures are ignored: the amount labels keep their layout defaults and a failed submission
     * leaves the form open.
     */
    @Override
    public void fail(CusModel model, String tag) {
    }

    @Override
    public void onClick(View v) {
        //开发票
        switch (v.getId()) {
            case R.id.btn_invoice:

                // The company name and tax number are required only when the personal option is
                // not selected. Checks run in order, and the first empty field shows its message
                // and stops the submission.
                if (!one.isChecked()) {
                    if (!verification("请输入单位名称", invoice_td_edit)) return;
                }
                if (!one.isChecked()) {
                    if (!verification("请输入纳税人识别号", invoice_sbh_edit)) return;
                }
                // The detailed address field is optional; only the main address is required.
                if (!verification("请输入收件地址", invoice_adress_big)) return;
                if (!verification("请输入收件人姓名", rec_name)) return;
                if (!verification("请输入收件人电话", rec_phone)) return;
                // The agreement box is checked last, so messages about empty fields appear before
                // this one.
                if (!invoice_check.isChecked()) {
                    ToastUtil.showShortApp("请先同意并阅读开票说明");
                    return;
                }
                InvoiceRequest ir = new InvoiceRequest();
                // A personal invoice uses the fixed title 个人 and sends no tax code.
                if (one.isChecked()) {
                    ir.setInvoice_title("个人");
                } else {
                    ir.setInvoice_title(invoice_td_edit.getText().toString());
                    ir.setInvoice_code(invoice_sbh_edit.getText().toString());
                }
                ir.setAddressee(rec_name.getText().toString());
                ir.setAddressee_phone(rec_phone.getText().toString());
                // A non-blank detail is appended directly with no separator; for example, "A路" and
                // "3号" become "A路3号".
                ir.setConsignee_address(StringUtil.isBlank(invoice_adress_small.getText().toString()) ? invoice_adress_big.getText().toString() : invoice_adress_big.getText().toString() + invoice_adress_small.getText().toString());
                HttpClient.getInstance().postRequest(new CusModelCallback(this, "invoice.add"), ir, "invoice.add");
                break;

            default:
                break;
        }

    }

    /**
     * Returns false and shows the message when the field's text is null or blank, otherwise
     * returns true.
     */
    private boolean verification(String message, EditText editText) {
        if (editText.getText() == null || StringUtil.isBlank(editText.getText().toString())) {
            ToastUtil.showShortApp(message);
            return false;
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops, using the title field as the reference
        // view.
        DensityUtil.hideKeyboard(invoice_td_edit);
    }
}
