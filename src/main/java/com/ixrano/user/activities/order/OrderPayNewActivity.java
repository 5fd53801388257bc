/*
 * Drives the order confirmation screen: it shows the price, sender, receivers, pickup time and
 * weight passed in the launching Intent, then lets the user pick an item type, remark, coupon and
 * surcharge before submitting. Every server call goes through HttpClient with a tag string, and
 * success and fail route each reply by that tag. The best-coupon reply always starts a price
 * recalculation, and so does each coupon or surcharge change. That reply replaces resp,
 * addressList, night_price and price_list and redraws the totals. Submitting validates the inputs,
 * builds the order from the latest resp, and chooses the next screen from the pay_price in the
 * reply.
 */
package com.ixrano.user.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.DicountActivity;
import com.ixrano.user.activities.other.PriceListActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.dialog.AddPriceDialog;
import com.ixrano.user.dialog.TypeSelectDialog;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.CalcPayPriceReq;
import com.ixrano.user.model.request.GetAccountRequest;
import com.ixrano.user.model.request.ToPayReq;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.model.response.BestDiscountResp;
import com.ixrano.user.model.response.CalcPayPriceResp;
import com.ixrano.user.model.response.DiscountResponse;
import com.ixrano.user.model.response.IncreateListResp;
import com.ixrano.user.model.response.IncreatePriceResp;
import com.ixrano.user.model.response.OrderAddResponse;
import com.ixrano.user.model.response.OrderConfigResponse;
import com.ixrano.user.model.response.PriceListResponse;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderPayNewActivity extends BaseActivity implements View.OnClickListener, AddPriceDialog.AddPriceListener, TypeSelectDialog.TypeSelectCallback, ResultCallback {
    TextView tv_show_coupon;
    TextView tv_show_addprice;
    RelativeLayout rl_type;
    TextView tv_show_type;
    RelativeLayout rl_remark;
    TextView tv_show_remark;
    RelativeLayout rl_coupon;
    TextView tv_showtotal;
    TextView tv_show_pay_price;
    ImageView iv_priceList;
    RelativeLayout rl_addprice;
    Button btn_submit;
    RelativeLayout rl_include;
    LinearLayout ll_price_list;
    ImageView iv_yijia;
    /**
     * Latest price calculation. It starts as the "price" extra and is replaced by every successful
     * calc reply. toPay takes the distance and every amount it sends from this object, not from
     * the text on screen.
     */
    private CalcPayPriceResp resp;
    /**
     * Parsed surcharge list. The dialog is built from its list after a "cancel surcharge" entry is
     * added to the end.
     */
    private IncreateListResp listResp;
    AddPriceDialog addPriceDialog;
    //bundle中的数据
    private AddressInfo startAddress;
    /**
     * Raw receiver addresses from the extras. calcPayPrice only checks that this is non-null,
     * while the requests send addressList.
     */
    private ArrayList<AddressInfo> endAddress;
    /**
     * Receiver list sent to the server. It is first converted from endAddress and then overwritten
     * by any non-null receiver list in a price reply.
     */
    private ArrayList<ReceiverResp> addressList;
    private String timeType;
    /**
     * Set only from the launch extras and sent as the amount in the best-coupon request. It stays
     * null when no "price" extra was passed.
     */
    String order_amount;
    private String time;
    private String weight;
    private String coupon_amount;
    /**
     * Surcharge value sent to the price calculation. "0" is also the value of the appended cancel
     * entry, so choosing cancel restores the starting state.
     */
    private String addPriceId = "0";
    /**
     * Null until a coupon is applied. It becomes an empty string when the discount screen returns
     * without a coupon, and either value is passed through to both requests.
     */
    private String coupon_id;
    private String coupon_sn;
    /**
     * Item type chosen in TypeSelectDialog. toPay refuses to submit while it is null.
     */
    OrderConfigResponse.ItemTypeResponse itemTypeResponse;
    TypeSelectDialog typeDialog;
    List<PriceListResponse> price_list;

    String order_sn, order_id;
    String night_price;
    String night_price_msg;

    @Override
    protected int getLayout() {
        return R.layout.activity_orderpay_new;
    }

    /**
     * Binds the views, reads the extras and starts the two network requests. The extras must be
     * read before getBestCoupon runs, because the coupon request uses order_amount and the
     * calculation it triggers needs the addresses.
     */
    @Override
    protected void initUI() {
        // The right title button opens the route view with the sender and the receiver list as
        // they stand when tapped, so it reflects any list replaced by a price reply.
        titleAdapter("提交订单", R.mipmap.btn_fanghui, R.mipmap.btn_chakanditu, new RightViewClickListener() {
            @Override
            public void rightViewClick() {
                Intent intent = new Intent(OrderPayNewActivity.this, OrderPlanActivity.class);
                if (startAddress != null)
                    intent.putExtra("start", startAddress);
                if (addressList != null) {
                    intent.putExtra("end", addressList);
                }
                startActivity(intent);
            }
        });
        tv_show_coupon = (TextView) findViewById(R.id.tv_show_coupon);
        tv_show_addprice = (TextView) findViewById(R.id.tv_show_addprice);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        tv_show_type = (TextView) findViewById(R.id.tv_show_type);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
        tv_show_remark = (TextView) findViewById(R.id.tv_show_remark);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        tv_showtotal = (TextView) findViewById(R.id.tv_showtotal);
        tv_show_pay_price = (TextView) findViewById(R.id.tv_show_pay_price);
        iv_priceList = (ImageView) findViewById(R.id.iv_priceList);
        rl_addprice = (RelativeLayout) findViewById(R.id.rl_addprice);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rl_include = (RelativeLayout) findViewById(R.id.rl_include);
        ll_price_list = (LinearLayout) findViewById(R.id.ll_price_list);
        iv_yijia = (ImageView) findViewById(R.id.iv_yijia);
        rl_type.setOnClickListener(this);
        rl_remark.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        iv_priceList.setOnClickListener(this);
        rl_addprice.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        if (getIntent() != null) {
            resp = (CalcPayPriceResp) getIntent().getSerializableExtra("price");
            startAddress = (AddressInfo) getIntent().getSerializableExtra("start");
            endAddress = (ArrayList<AddressInfo>) getIntent().getSerializableExtra("end");
            if (endAddress != null) {
                // Each non-null AddressInfo becomes a ReceiverResp with latitude and longitude
                // turned into strings. Null entries are skipped, so with extras of three entries
                // and one null the list holds two.
                addressList = new ArrayList<>();
                for (int i = 0; i < endAddress.size(); i++) {
                    AddressInfo addressInfo = endAddress.get(i);
                    if (addressInfo != null) {
                        ReceiverResp res = new ReceiverResp();
                        res.setReceiver(addressInfo.getName());
                        res.setReceiver_addr(addressInfo.getAddress());
                        res.setReceiver_phone(addressInfo.getPhone());
                        res.setReceiver_addr_latitude("" + addressInfo.getLatitude());
                        res.setReceiver_addr_longitude("" + addressInfo.getLongitude());
                        res.setReceiver_addr_number(addressInfo.getAddr_number());
                        addressList.add(res);
                    }
                }
            }
            time = getIntent().getStringExtra("time");
            weight = getIntent().getStringExtra("weight");
            timeType = getIntent().getStringExtra("type");
            if (resp != null) {
                // A receiver list in the price reply takes precedence over the one converted from
                // the extras.
                if (resp.getReceiver_addr_list() != null)
                    addressList = resp.getReceiver_addr_list();
                tv_showtotal.setText(resp.getOrder_amount() + "元");
                order_amount = resp.getOrder_amount();
                tv_show_pay_price.setText(resp.getPay_price() + "元");
                night_price = resp.getNight_price();
                price_list = resp.getPrice_list();
                addPriceListView();
                // The fee tag value 1 shows the included-fee row. Any other value hides it.
                rl_include.setVisibility(resp.getIs_show_fee_tag() == 1 ? View.VISIBLE : View.GONE);
            }
        }
        // The best-coupon reply always triggers calcPayPrice, so the price shown from the extras
        // is recalculated once a coupon is known.
        getBestCoupon();
        // The surcharge dialog is created only when this reply succeeds. Until then, tapping the
        // surcharge row does nothing.
        getAddPrice();
    }


    /**
     * Request code 0 returns the remark and 3 returns the coupon choice. A null data Intent, such
     * as after backing out, leaves every current value untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (requestCode == 0) {
            if (data.getExtras() != null) {
                String content = data.getExtras().getString("remark");
                tv_show_remark.setText(content);
            }
        } else if (requestCode == 3) {
            // A missing "dicount" extra clears all three coupon fields to empty strings. Both
            // outcomes then recalculate the price.
            if (data.getExtras() != null && data.getExtras().getSerializable("dicount") != null) {
                DiscountResponse dicountResponse = (DiscountResponse) data.getExtras().getSerializable("dicount");
                tv_show_coupon.setText(dicountResponse.getReduce_amount() + "元");
                coupon_id = dicountResponse.getCoupon_id();
                coupon_sn = dicountResponse.getCoupon_sn();
                coupon_amount = dicountResponse.getReduce_amount() + "";

            } else {
                tv_show_coupon.setText("");
                coupon_id = "";
                coupon_sn = "";
                coupon_amount = "";
            }
            calcPayPrice();
        }
    }

    /**
     * Remark and coupon set intent and requestCode and are launched together at the end. The other
     * rows act directly, leaving intent null.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.rl_type:
                // The type dialog is created on first use and then reused, so it is not rebuilt on
                // later taps.
                if (typeDialog == null) {
                    typeDialog = new TypeSelectDialog(this, this);
                }

                typeDialog.show();
                break;
            case R.id.rl_remark:
                requestCode = 0;
                intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("remark", tv_show_remark.getText().toString());
                break;
            case R.id.rl_coupon:
                requestCode = 3;
                // The discount screen needs the order total from resp, so the tap is ignored while
                // no price is known.
                if (resp == null)
                    return;
                intent = new Intent(this, DicountActivity.class);
                intent.putExtra("total_price", resp.getOrder_amount() + "");
                intent.putExtra("coupon_id", TextUtils.isEmpty(coupon_id) ? "" : coupon_id);
                intent.putExtra("use", 2);
                break;
            case R.id.iv_priceList:
                startActivityWithString(PriceListActivity.class, null);
                break;
            case R.id.rl_addprice:
                //加价下单
                if (addPriceDialog != null)
                    addPriceDialog.show();
                break;
            case R.id.btn_submit:
                //去支付
                toPay();
                break;
        }
        if (intent != null)
            startActivityForResult(intent, requestCode);
    }

    //获取最优优惠券
    private void getBestCoupon() {
        // The reply comes back to success under the same tag. There it fills in the coupon and
        // always calls calcPayPrice.
        GetAccountRequest request = new GetAccountRequest(order_amount);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "coupon.get_best_coupon"), request, "coupon.get_best_coupon");
    }

    //获取加价数据
    private void getAddPrice() {
        // Sends an empty object as the body. The list arrives in success under
        // "increate.get_list".
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "increate.get_list"), new Object(), "increate.get_list");
    }

    //根据参数计算出需要支付的金额
    private void calcPayPrice() {
        // Both checks show a toast and return without a request, so the price shown stays as it
        // was.
        if (startAddress == null) {
            ToastUtil.showShort(this, "寄件地址无效");
            return;
        }

        if (endAddress == null) {
            ToastUtil.showShort(this, "收件地址无效");
            return;
        }
        //计算费用
        CalcPayPriceReq req = new CalcPayPriceReq(coupon_id, weight, startAddress.getLatitude() + "", startAddress.getLongitude() + "", addPriceId, addressList, timeType, time);
        // Sends the current coupon_id, addPriceId, weight, time type and addressList. The reply
        // updates resp and the display in success.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.calc_pay_price"), req, "order.calc_pay_price");
    }

    //去提交订单
    private void toPay() {
        // Checks run in order and the first failure shows its toast and stops, so a missing item
        // type is reported before a missing time or price.
        if (itemTypeResponse == null) {
            ToastUtil.showShortApp("请选择物品类型");
            return;
        }
        String itemType = itemTypeResponse.getValue();
        if (StringUtil.isBlank(timeType)) {
            ToastUtil.showShortApp("请选择取件时间");
            return;
        }
        if (resp == null || resp.getPay_price() == null) {
            ToastUtil.showShortApp("没有支付金额");
            return;
        }
        if (startAddress == null) {
            ToastUtil.showShortApp("寄件地址无效");
            return;
        }
        if (addressList == null) {
            ToastUtil.showShortApp("收件地址无效");
            return;
        }
        //收件电话不能与发件电话相同
        for (int i = 0; i < addressList.size(); i++) {
            // Entries that are null or have no phone are skipped. The comparison is exact string
            // equality with the sender phone, so differently formatted copies of the same number
            // pass.
            ReceiverResp receiverResp = addressList.get(i);
            if (receiverResp != null && receiverResp.getReceiver_phone() != null) {
                if (receiverResp.getReceiver_phone().equals(startAddress.getPhone())) {
                    ToastUtil.showShortApp("收件人电话不能与发件人电话相同");
                    return;
                }
            }
        }
        if (resp == null)
            return;
        // The amounts, distance and surcharge come from the last calc reply. The coupon id, serial
        // and amount come from the activity fields, and the remark is read from its TextView.
        ToPayReq req = new ToPayReq();
        req.setTake_items_time_type(timeType);
        req.setTake_items_time(time);
        req.setWeight(weight);
        req.setDistance(resp.getDistance());
        req.setOrder_amount(resp.getOrder_amount());
        req.setPay_type("99");
        req.setPay_price(resp.getPay_price());
        req.setAdd_price(resp.getAdd_price());
        req.setCoupon_id(coupon_id);
        req.setCoupon_sn(coupon_sn);
        req.setCoupon_amount(coupon_amount);
        req.setSender(startAddress.getName());
        req.setSender_addr(startAddress.getAddress());
        req.setSender_addr_number(startAddress.getAddr_number());
        req.setSender_addr_latitude(startAddress.getLatitude() + "");
        req.setSender_addr_longitude(startAddress.getLongitude() + "");
        req.setSender_phone(startAddress.getPhone());
        req.setReceiver_addr_list(addressList);
        req.setRemark(tv_show_remark.getText().toString());
        req.setItems_type(itemType);
        req.setNight_price(night_price);
        // Kept disabled until the order's reply arrives so a second tap cannot send the order
        // twice; success and fail both enable it again.
        btn_submit.setEnabled(false);
        // The reply is handled in success, or in fail, under the "order.add_order" tag.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.add_order"), req, "order.add_order");
    }

    /**
     * Called by AddPriceDialog with the chosen item. Its display name is shown and its price value
     * becomes addPriceId before a new calculation. The cancel entry sets it back to "0".
     */
    @Override
    public void addPriceBack(IncreatePriceResp addPrice) {
        if (addPrice != null) {
            tv_show_addprice.setText(addPrice.getIncreate_price_name());
            addPriceId = addPrice.getIncreate_price();
            calcPayPrice();
        }
    }

    /**
     * Only stores and shows the choice. It does not trigger a price calculation.
     */
    @Override
    public void typeBack(OrderConfigResponse.ItemTypeResponse response) {
        itemTypeResponse = response;
        tv_show_type.setText(itemTypeResponse.getTitle());
    }

    /**
     * Removes the old rows first so calling this after every calc reply does not duplicate them.
     * For example, two entries produce two inflated rows and show iv_yijia. A null list returns
     * after clearing and leaves iv_yijia's visibility as it was.
     */
    private void addPriceListView() {
        ll_price_list.removeAllViews();
        if (price_list == null)
            return;
        if (price_list.size() > 0) {
            iv_yijia.setVisibility(View.VISIBLE);
        } else {
            iv_yijia.setVisibility(View.GONE);
        }
        for (int i = 0; i < price_list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_price_list, null);
            TextView tv_price_name = (TextView) view.findViewById(R.id.tv_price_name);
            TextView tv_show_price = (TextView) view.findViewById(R.id.tv_show_price);
            tv_price_name.setText(price_list.get(i).getName());
            tv_show_price.setText(price_list.get(i).getValue());
            ll_price_list.addView(view);
        }
    }

    /**
     * Dispatches on the tag passed when each request was posted. Tags not listed here are ignored.
     */
    @Override
    public void success(CusModel model, String tag) {
        // Only the order's own reply enables submit again; the coupon, surcharge and price replies
        // leave it as toPay set it.
        if (model != null && "coupon.get_best_coupon".equals(tag)) {
            if (model.getSuccess() && model.getData() != null) {
                BestDiscountResp discountResp = JsonUtil.fromJson(model.getData().toString(), BestDiscountResp.class);
                // The coupon fields are set only when the reduction amount is non-blank. Otherwise
                // the earlier values, possibly null, are kept and sent.
                if (discountResp != null && !StringUtil.isBlank(discountResp.getReduce_amount())) {
                    tv_show_coupon.setText(discountResp.getReduce_amount() + "元");
                    coupon_id = discountResp.getCoupon_id();
                    coupon_sn = discountResp.getCoupon_sn();
                    coupon_amount = discountResp.getReduce_amount();
                }
            } else {
                // For error codes 9, 10 or 20, the stored "UESRID" preference is removed and the
                // coupon row shows a login prompt.
                if (model.getErrcode() == 9 || model.getErrcode() == 10 || model.getErrcode() == 20) {
                    PreferenceUtil.remove("UESRID");
                    tv_show_coupon.setText("登录可使用优惠劵");
                }
            }
            // Runs whether or not a coupon was found, so the price is recalculated once after
            // every best-coupon reply.
            calcPayPrice();
        } else if (model != null && "increate.get_list".equals(tag)) {
            if (model.getSuccess() && model.getData() != null) {
                // The cancel entry is added to the parsed list before the dialog is built, so it
                // is always the last choice the dialog offers.
                listResp = JsonUtil.fromJson(model.getData().toString(), IncreateListResp.class);
                //在列表末尾添加一项 取消加价
                IncreatePriceResp temp = new IncreatePriceResp();
                temp.setIncreate_id("-1");
                temp.setIncreate_price_name("取消加价");
                temp.setIncreate_price("0");
                temp.setIs_enabled("");
                listResp.getList().add(temp);
                addPriceDialog = new AddPriceDialog(this, listResp.getList(), this);
            }
        } else if (model != null && "order.calc_pay_price".equals(tag)) {
            if (model.getSuccess() && model.getData() != null) {
                // The parsed object replaces resp outright. If parsing yields null, resp becomes
                // null and the coupon row and submit both refuse until a later calc succeeds.
                resp = JsonUtil.fromJson(model.getData().toString(), CalcPayPriceResp.class);

                if (resp != null) {
                    if (resp.getReceiver_addr_list() != null)
                        addressList = resp.getReceiver_addr_list();
                    tv_showtotal.setText(resp.getOrder_amount() + "元");
                    tv_show_pay_price.setText(resp.getPay_price() + "元");
                    night_price = resp.getNight_price();
                    price_list = resp.getPrice_list();
                    addPriceListView();
                    rl_include.setVisibility(resp.getIs_show_fee_tag() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        } else if ("order.add_order".equals(tag)) {
            // The button is enabled before the body is checked, so an empty or unparsable reply
            // still lets the user retry.
            btn_submit.setEnabled(true);
            if (model.getSuccess()) {
                if (model.getData() == null)
                    return;
                OrderAddResponse addResponse = JsonUtil.fromJson(model.getData().toString(), OrderAddResponse.class);
                if (addResponse != null) {
                    //已不再按照支付类型判断支付流程
                    addResponse.getPay_type();
                    order_id = addResponse.getOrder_id();
                    order_sn = addResponse.getOrder_sn();
                    night_price_msg = addResponse.getNight_price_msg();
                    double priceType = 0;
                    try {
                        // An unparsable pay_price shows a toast and keeps the user on this screen
                        // with the order fields already filled in.
                        priceType = Double.parseDouble(addResponse.getPay_price());
                    } catch (NumberFormatException e) {
                        ToastUtil.showShort(this, "下单返回价格错误");
                        return;
                    }
                    // A price of "0.00" parses to 0.0 and opens the status screen with tag 1.
                    // Exactly -1 opens it with tag 2. Any other value, for example "12.5", opens
                    // PayActivity with the order id and night-price message. Every branch finishes
                    // this activity.
                    if (priceType == 0 || priceType == 0.00) {
                        Intent intent = new Intent(OrderPayNewActivity.this, OrderStatusActivity.class);
                        intent.putExtra("tag", 1);
                        intent.putExtra("type", 1);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("order_sn", order_sn);
                        startActivity(intent);
                        finish();
                    } else if (priceType == -1) {
                        Intent intent = new Intent(OrderPayNewActivity.this, OrderStatusActivity.class);
                        intent.putExtra("tag", 2);
                        intent.putExtra("type", 1);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("order_sn", order_sn);
                        startActivity(intent);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", order_id);
                        bundle.putString("night_price_msg", night_price_msg);
                        startActivityWithBundle(PayActivity.class, bundle);
                        finish();
                    }
                }
            }

        }
    }

    /**
     * Failures with other tags do nothing. A failed best-coupon request therefore never triggers
     * calcPayPrice, and the price from the extras stays on screen.
     */
    @Override
    public void fail(CusModel model, String tag) {
        // Re-enabled so the user can retry after a failed order; the shown price and options are
        // left unchanged.
        if ("order.add_order".equals(tag)) {
            btn_submit.setEnabled(true);
        }
    }

}
