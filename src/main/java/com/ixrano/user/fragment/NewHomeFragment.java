/*
 * Runs a delivery-order form on the home screen: a banner carousel, one sender address, up to four
 * receiver rows, item type, weight, pickup time, coupon and add-price choices. Every change that
 * affects cost ends in calc_price, which posts order.calc_pay_price once the required inputs are
 * present. success(), keyed by request tag, stores the quote in calcPayPriceResp and shows the
 * price and next_layout. btn_next reuses that quote and the same inputs to post order.add_order;
 * on success it opens SurePayActivity and sets App.isClear, so the next onResume resets the form.
 * Choices come back through onActivityResult request codes, dialog callbacks and values left on
 * App, which onResume reads and clears.
 */
package com.ixrano.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.ixrano.user.R;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.activities.order.ReceiverAddressActivity;
import com.ixrano.user.activities.order.SelectTypeActivity;
import com.ixrano.user.activities.order.SenderAddressActivity;
import com.ixrano.user.activities.order.SurePayActivity;
import com.ixrano.user.activities.other.AddAddressActivity;
import com.ixrano.user.activities.other.CityListActivity;
import com.ixrano.user.activities.other.DicountActivity;
import com.ixrano.user.activities.other.PriceListActivity;
import com.ixrano.user.adapter.TestNormalAdapter;
import com.ixrano.user.dialog.AddPriceWheelDialog;
import com.ixrano.user.dialog.PriceListDialog;
import com.ixrano.user.dialog.TimeSelectDialog;
import com.ixrano.user.dialog.WeightDialog;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.BannerReq;
import com.ixrano.user.model.request.CalcPayPriceReq;
import com.ixrano.user.model.request.ToPayReq;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.model.response.GetBannerListExtraRes;
import com.ixrano.user.model.response.CalcPayPriceResp;
import com.ixrano.user.model.response.CommonListResp;
import com.ixrano.user.model.response.DiscountResponse;
import com.ixrano.user.model.response.IncreateListResp;
import com.ixrano.user.model.response.IncreatePriceResp;
import com.ixrano.user.model.response.OrderAddResponse;
import com.ixrano.user.model.response.OrderConfigResponse;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.DateUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.LoginStateUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.util.update.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The three dialog callbacks write the chosen add-price, time and weight into fields and reprice;
 * ResultCallback receives every HTTP response, each told apart by the tag string given to its
 * CusModelCallback.
 */
public class NewHomeFragment extends BaseFragment implements AddPriceWheelDialog.AddPriceWheelCallback, TimeSelectDialog.TimeSelectCallback, WeightDialog.WeightCallback, ResultCallback {
    private LinearLayout sender_address_layout;
    private TextView sender_address_tip;
    private TextView sender_address;
    private TextView sender_address_name;
    private LinearLayout receiver_address_layout;
    private LinearLayout next_layout;
    private RelativeLayout type_layout;
    private RelativeLayout weight_layout;
    private RelativeLayout time_layout;
    private TextView type_zhuan;
    private TextView weight_zhuan;
    private TextView time_zhuan;
    private LinearLayout youhuiquan;
    private TextView youhuaquanText;
    private LinearLayout jiajia;
    private TextView jiajiaText;
    private TextView shuoming;
    private TextView price;
    private TextView price_info;
    private TextView btn_next;
    private TextView over_price_text;
    TestNormalAdapter testNormalAdapter;
    RollPagerView ro_banner_main;
    TextView tv_show_weight;
    /**
     * Banners from every activity.get_list response are appended here, so a second response adds
     * to the list instead of replacing it.
     */
    List<GetBannerListExtraRes> bannerListExtraRes = new ArrayList<>();
    /**
     * Receivers in row order: row i of receiver_address_layout shows entry i, and rows at or past
     * size() are empty slots with no entry.
     */
    List<AddressInfo> addressInfoList = new ArrayList<>();
    WeightDialog weightDialog;
    TimeSelectDialog timeDialog;
    AddPriceWheelDialog addPriceDialog;
    /**
     * remark and objType come back from SelectTypeActivity (request 1000); objType null means no
     * item type is chosen and btn_next refuses to submit.
     */
    String remark;
    String objType;
    /**
     * Weight in kilograms as a string; null until the first order.config response sets it to
     * min_kg, so calc_price returns early before then.
     */
    String weight;
    /**
     * Holds the price value of the chosen IncreatePriceResp, not its id; "0" means no extra price
     * and is sent as is to order.calc_pay_price.
     */
    private String addPriceId = "0";

    private AddressInfo senderAddressInfo;
    /**
     * Limits from order.config, 0 until that response arrives; min_kg is also the default weight.
     */
    private int max_kg, min_kg;
    /**
     * today_time and start_time are built in initArgList from the first day's hours and minutes;
     * isToday is only a flag used inside initArgList and is reset before it returns.
     */
    private String today_time;
    private String start_time;
    private boolean isToday = false;
    private String time = "立即取件";
    /**
     * type=1,立即取件
     */
    private int type = 1;
    /**
     * Timestamp sent to the server, rebuilt from type and time in calc_price and again in btn_next
     * right before submission.
     */
    String timeTemp = "";
    DiscountResponse discountResponse;
    /**
     * Last quote from order.calc_pay_price; every failed check in calc_price or btn_next sets it
     * to null, and null stops btn_next from submitting.
     */
    CalcPayPriceResp calcPayPriceResp;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initUI(View view) {
        ro_banner_main = view.findViewById(R.id.ro_banner_main);
        // 设置播放时间间隔
        ro_banner_main.setPlayDelay(3000);
        // 设置切换动画时长
        ro_banner_main.setAnimationDurtion(500);
        // 设置指示圆点颜色
        ro_banner_main.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#ff5944"), Color.WHITE));
        //设置适配器
        testNormalAdapter = new TestNormalAdapter(getActivity());
        ro_banner_main.setAdapter(testNormalAdapter);
        // Requests banners of type "1" for the current city; the result is handled in success
        // under "activity.get_list".
        BannerReq req = new BannerReq();
        req.setType("1");
        req.setCity_id(App.getInstance().getCityId());
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "activity.get_list"),
                req,
                "activity.get_list");

        sender_address_layout = view.findViewById(R.id.sender_address_layout);
        sender_address_tip = view.findViewById(R.id.sender_address_tip);
        sender_address = view.findViewById(R.id.sender_address);
        sender_address_name = view.findViewById(R.id.sender_address_name);
        receiver_address_layout = view.findViewById(R.id.receiver_address_layout);
        next_layout = view.findViewById(R.id.next_layout);
        type_layout = view.findViewById(R.id.type_layout);
        weight_layout = view.findViewById(R.id.weight_layout);
        time_layout = view.findViewById(R.id.time_layout);
        type_zhuan = view.findViewById(R.id.type_zhuan);
        weight_zhuan = view.findViewById(R.id.weight_zhuan);
        // Shown before order.config arrives; the weight field itself stays null until that
        // response sets it.
        weight_zhuan.setText("5公斤以下");
        time_zhuan = view.findViewById(R.id.time_zhuan);
        youhuiquan = view.findViewById(R.id.youhuiquan);
        youhuaquanText = view.findViewById(R.id.youhuaquanText);
        jiajia = view.findViewById(R.id.jiajia);
        jiajiaText = view.findViewById(R.id.jiajiaText);
        shuoming = view.findViewById(R.id.shuoming);
        price = view.findViewById(R.id.price);
        price_info = view.findViewById(R.id.price_info);
        btn_next = view.findViewById(R.id.btn_next);
        over_price_text = view.findViewById(R.id.over_price_text);
        price_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early while no quote is shown, so the price dialog only opens once a
                // quote and weight are on screen.
                if (price_info.getVisibility() == View.GONE) {
                    return;
                }
                PriceListDialog dialog = new PriceListDialog(getActivity());
                dialog.show();
                dialog.setPriceInfo(calcPayPriceResp, weight);
            }
        });
        sender_address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a sender already set, it opens AddAddressActivity with from=1 and position
                // 0 and no result code, so any change can only come back through App, which
                // onResume reads. With no sender but a city, it opens SenderAddressActivity under
                // request 1113; with no city, it opens CityListActivity first.
                if (senderAddressInfo != null) {
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    bundle.putInt("position", 0);
                    bundle.putSerializable("info", senderAddressInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (!StringUtil.isBlank(App.getInstance().getCityId())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SenderAddressActivity.class);
                    startActivityForResult(intent, 1113);
                } else {
                    Intent intent = new Intent(getActivity(), CityListActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });
        youhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginStateUtil.isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), DicountActivity.class);
                    intent.putExtra("use", 2);
                    // total_price is added only when a quote exists; the chosen coupon returns
                    // under request 1001.
                    if (calcPayPriceResp != null) {
                        intent.putExtra("total_price", calcPayPriceResp.getOrder_amount());
                    }
                    startActivityForResult(intent, 1001);
                }
            }
        });
        jiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addPriceDialog exists only after a successful increate.get_list response, so a
                // tap before that does nothing.
                if (addPriceDialog != null) {
                    addPriceDialog.show();
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and the first failure shows a toast and stops; every
                // check after the item-type check also drops the quote so a stale price cannot be
                // submitted.
                if (objType == null) {
                    ToastUtil.showShort(getActivity(), "请选择物品类型");
                    return;
                }
				if (senderAddressInfo == null || senderAddressInfo.getAddress() == null) {
					ToastUtil.showShort(getActivity(), "请输入寄件地址");
					calcPayPriceResp = null;
					return;
				}
				if (addressInfoList == null || addressInfoList.size() == 0) {
					ToastUtil.showShort(getActivity(), "请输入收件地址");
					calcPayPriceResp = null;
					return;
				}
				if (weight == null) {
					ToastUtil.showShort(getActivity(), "请选择重量");
					calcPayPriceResp = null;
					return;
				}
				if (time == null || type == 0) {
					ToastUtil.showShort(getActivity(), "请选择配送时间");
					calcPayPriceResp = null;
					return;
				}
				// All inputs are present but no quote has arrived yet (or the last one failed to
				// parse), so the tap is ignored without a message.
				if (calcPayPriceResp == null) {
					return;
				}
                try {
                    // Rebuilds timeTemp at tap time, so an immediate pickup (type 1) is sent with
                    // the submission's current time rather than the time of the last quote. For a
                    // label such as "明天 14:30", substring(3) is "14:30" and timeTemp becomes the
                    // next day's date plus " 14:30:00".
                    if (type == 1) {
                        time = "立即取件";
                        timeTemp = DateUtil.getNowDateTime();
                    } else {
                        if (time.substring(0, 2).equals("明天")) {
                            timeTemp = DateUtil.getDateAfterDays(1) + " " + time.substring(3) + ":00";
                            time = "明天 " + time.substring(3);
                        } else if (time.substring(0, 2).equals("今天")) {
                            timeTemp = DateUtil.getNowDateTime().substring(0, 10) + " " + time.substring(3) + ":00";
                            time = "今天 " + time.substring(3);
                        }
                    }

                } catch (Exception e) {
                }
                if (calcPayPriceResp != null) {
					// Amounts, distance and add-price come from the quote, not from local fields;
					// pay_type is always "99", and the three coupon fields are set only when a
					// coupon was chosen.
					ToPayReq req = new ToPayReq();
					req.setTake_items_time_type(type + "");
					req.setTake_items_time(timeTemp);
					req.setWeight(weight);
					req.setDistance(calcPayPriceResp.getDistance());
					req.setOrder_amount(calcPayPriceResp.getOrder_amount());
					req.setPay_type("99");
					req.setPay_price(calcPayPriceResp.getPay_price());
					req.setAdd_price(calcPayPriceResp.getAdd_price());
					if (discountResponse != null) {
						req.setCoupon_id(discountResponse.getCoupon_id());
						req.setCoupon_sn(discountResponse.getCoupon_sn());
						req.setCoupon_amount(discountResponse.getReduce_amount() + "");
					}
					req.setSender(senderAddressInfo.getName());
					req.setSender_addr(senderAddressInfo.getAddress());
					req.setSender_addr_number(senderAddressInfo.getAddr_number());
					req.setSender_addr_latitude(senderAddressInfo.getLatitude() + "");
					req.setSender_addr_longitude(senderAddressInfo.getLongitude() + "");
					req.setSender_phone(senderAddressInfo.getPhone());
					ArrayList<ReceiverResp> receiverAddrList = new ArrayList<>();
					// Null entries are skipped, so the receiver list sent can be shorter than
					// addressInfoList.
					for (int i = 0; i < addressInfoList.size(); i++) {
						AddressInfo addressInfo = addressInfoList.get(i);
						if (addressInfo != null) {
							ReceiverResp receiverResp = new ReceiverResp();
							receiverResp.setReceiver(addressInfo.getName());
							receiverResp.setReceiver_addr(addressInfo.getAddress());
							receiverResp.setReceiver_phone(addressInfo.getPhone());
							receiverResp.setReceiver_addr_latitude(addressInfo.getLatitude() + "");
							receiverResp.setReceiver_addr_longitude(addressInfo.getLongitude() + "");
							receiverResp.setReceiver_addr_number(addressInfo.getAddr_number());
							receiverAddrList.add(receiverResp);
						}
					}
					req.setReceiver_addr_list(receiverAddrList);
					req.setRemark(remark);
					req.setItems_type(objType);
					// The reply is handled in success under "order.add_order", which starts
					// payment and flags the form for reset.
					HttpClient.getInstance().postRequest(new CusModelCallback(NewHomeFragment.this, "order.add_order"),
							req,
							"order.add_order");
				}
            }
        });
        shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PriceListActivity.class);
                startActivity(intent);
            }
        });
        type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectTypeActivity.class);
                // Current remark and objType are passed only when not blank; the screen's answer
                // returns under request 1000 and is taken only with result code 10000.
                if (!StringUtil.isBlank(remark)) {
                    intent.putExtra("remark", remark);
                }
                if (!StringUtil.isBlank(objType)) {
                    intent.putExtra("objType", objType);
                }
                startActivityForResult(intent, 1000);
            }
        });

        weight_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built here on demand when order.config did not build one (min_kg equals max_kg)
                // or after onResume dropped it during a reset; it captures min_kg and max_kg at
                // creation.
                if (weightDialog == null) {
                    weightDialog = new WeightDialog(getActivity(), min_kg, max_kg, NewHomeFragment.this);
                }
                weightDialog.show();
            }
        });
        time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeDialog is created by initArgList from order.config, so a tap before that
                // response does nothing.
                if (timeDialog != null) {
                    timeDialog.show();
                }
            }
        });
        // A new UpdateChecker is constructed each time the view is built.
        new UpdateChecker(getActivity(), 2);
    }


    @Override
    protected void reBuild() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // App.isClear is set after an order is placed, so the first resume after that (on return
        // from payment) resets the form once and clears the flag.
        if (App.isClear) {
            App.isClear = false;
            addressInfoList.clear();
            if (sender_address_tip != null) {
                sender_address_tip.setVisibility(View.VISIBLE);
                sender_address.setVisibility(View.GONE);
                sender_address_name.setVisibility(View.GONE);
            }
            senderAddressInfo = null;
            time = "立即取件";
            type = 1;
            if (time_zhuan != null) {
                time_zhuan.setText("" + time);
            }
            // Resets weight to the min_kg from the last config response, or to "0" if none arrived
            // yet.
            weight = min_kg + "";
            if (weight_zhuan != null) {
                weight_zhuan.setText(weight + "公斤以下");
            }
            objType = null;
            if (type_zhuan != null) {
                type_zhuan.setText("请选择物品类型");
            }
            addPriceId = "0";
            if (jiajiaText != null) {
                jiajiaText.setText("我要加价");
            }
            discountResponse = null;
            if (youhuaquanText != null) {
                youhuaquanText.setText("优惠券");
            }
            calcPayPriceResp = null;
            if (price != null) {
                price.setText("");
            }
            if (price_info != null) {
                price_info.setVisibility(View.GONE);
            }
            price_info.setText("");
            if (next_layout != null) {
                next_layout.setVisibility(View.GONE);
            }
            // Dropping the three dialogs makes the order.config and increate.get_list responses
            // requested below build fresh ones, since both paths only create a dialog when the
            // field is null or config-driven.
            weightDialog = null;
            timeDialog = null;
            addPriceDialog = null;
        } else {
            // Values other screens leave on App are applied once and then cleared on App, so a
            // later resume does not apply them again.
            if (App.getInstance().getSenderAddressInfo() != null) {
                senderAddressInfo = App.getInstance().getSenderAddressInfo();
                if (sender_address_tip != null) {
                    sender_address_tip.setVisibility(View.GONE);
                    sender_address.setVisibility(View.VISIBLE);
                    sender_address_name.setVisibility(View.VISIBLE);
                    if (StringUtil.isBlank(senderAddressInfo.getAddr_number())) {
                        sender_address.setText(senderAddressInfo.getAddress());
                    } else {
                        sender_address.setText(senderAddressInfo.getAddress() + senderAddressInfo.getAddr_number());
                    }
                    sender_address_name.setText(senderAddressInfo.getName() + "-" + senderAddressInfo.getPhone());
                }
                App.getInstance().setSenderAddressInfo(null);
            }
            if (App.getInstance().getReceiverAddressInfo() != null) {
                // A non-negative position replaces the entry at that index if it exists, otherwise
                // appends; App's position is then reset to 0 for the next use.
                if (App.getInstance().getPosition() >= 0) {
                    if (addressInfoList.size() > App.getInstance().getPosition()) {
                        addressInfoList.remove(App.getInstance().getPosition());
                        addressInfoList.add(App.getInstance().getPosition(), App.getInstance().getReceiverAddressInfo());
                    } else {
                        addressInfoList.add(App.getInstance().getReceiverAddressInfo());
                    }
                }
                App.getInstance().setPosition(0);
                App.getInstance().setReceiverAddressInfo(null);
            }
        }
        //加价列表
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "increate.get_list"),
                new Object(),
                "increate.get_list");
        //基本参数
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.config"),
                new JSONObject(),
                "order.config");
        // Android calls onActivityResult before onResume, so receiver and sender results from
        // requests 1113 and 1114 are already in the fields when the rows are redrawn and the price
        // recalculated here.
        addRecevierAddress();
        calc_price();
    }

    @Override
    protected void destroyRes() {

    }

    /**
     * Always leaves at least one row: with no receivers it adds a single empty row at index 0,
     * otherwise one filled row per entry.
     */
    void addRecevierAddress() {
        receiver_address_layout.removeAllViews();
        if (addressInfoList == null || addressInfoList.size() == 0) {
            addPreRecevierAddress(0);
        } else {
            for (int i = 0; i < addressInfoList.size(); i++) {
                addPreRecevierAddress(i);
            }
        }
    }

    void addPreRecevierAddress(final int index) {
        if (receiver_address_layout == null) {
            return;
        }
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_multi_address, null);
        TextView sender_address_tip = itemView.findViewById(R.id.sender_address_tip);
        TextView sender_address = itemView.findViewById(R.id.sender_address);
        TextView sender_address_name = itemView.findViewById(R.id.sender_address_name);
        View line = itemView.findViewById(R.id.line);
        // The tag is the row's index when it is added; an empty row passes it on as the position.
        itemView.setTag(index);
        ImageView tianjia = itemView.findViewById(R.id.tianjia);
        // A row whose index has no entry in addressInfoList shows only the prompt; a filled row
        // shows address plus addr_number (when not blank) and "name-phone".
        if (addressInfoList == null || addressInfoList.size() == 0 || addressInfoList.size() <= index) {
            sender_address_tip.setVisibility(View.VISIBLE);
            sender_address.setVisibility(View.GONE);
            sender_address_name.setVisibility(View.GONE);
        } else {
            sender_address_tip.setVisibility(View.GONE);
            sender_address.setVisibility(View.VISIBLE);
            sender_address_name.setVisibility(View.VISIBLE);
            if (StringUtil.isBlank(addressInfoList.get(index).getAddr_number())) {
                sender_address.setText(addressInfoList.get(index).getAddress());
            } else {
                sender_address.setText(addressInfoList.get(index).getAddress() + addressInfoList.get(index).getAddr_number());
            }
            sender_address_name.setText(addressInfoList.get(index).getName() + "-" + addressInfoList.get(index).getPhone());
        }
        View.OnClickListener onClickListener;
        // Only the first row gets the add icon; its tap appends an empty row whose index is the
        // current child count, until there are four rows. Example: with two rows, the new row is
        // created with tag 2.
        if (receiver_address_layout.getChildCount() == 0) {
            tianjia.setImageResource(R.mipmap.wk_add);
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (receiver_address_layout.getChildCount() < 4) {
                        addPreRecevierAddress(receiver_address_layout.getChildCount());
                    }
                }
            };
        } else {
            tianjia.setImageResource(R.mipmap.wk_jian);
            // Every later row gets the remove icon instead, which deletes that row and its entry.
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's current index is looked up at tap time because removing earlier
                    // rows shifts later ones; the creation-time tag can be stale by then.
                    int tag = receiver_address_layout.indexOfChild(itemView);
                    receiver_address_layout.removeView(itemView);
                    // the item shows addressInfoList.get(tag); empty slots have no entry
                    if (addressInfoList.size() > tag) {
                        addressInfoList.remove(tag);
                        // Repricing happens only when a filled row was removed; removing an empty
                        // slot changes no order data.
                        calc_price();
                    }
                }
            };
        }
        tianjia.setOnClickListener(onClickListener);
        tianjia.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        receiver_address_layout.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A filled row opens AddAddressActivity with from=2 and its current index; an
                // empty row opens ReceiverAddressActivity under request 1114 with its tag, and
                // onActivityResult appends when that position is at or past the list's size.
                int tag = receiver_address_layout.indexOfChild(itemView);
                if (addressInfoList.size() > tag) {
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 2);
                    bundle.putInt("position", tag);
                    bundle.putSerializable("info", addressInfoList.get(tag));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ReceiverAddressActivity.class);
                    intent.putExtra("position", (int) itemView.getTag());
                    startActivityForResult(intent, 1114);
                }
            }
        });
    }

    @Override
    public void addPriceClickCallBack(String priceName, IncreatePriceResp resp) {
        // The option whose id is "-1" is the one success() inserts with price "0", so choosing it
        // sets addPriceId back to "0" and restores the default label.
        addPriceId = resp.getIncreate_price();
        if ("-1".equals(resp.getIncreate_id())) {
            if (jiajiaText != null) {
                jiajiaText.setText("我要加价");
            }
        } else {
            if (jiajiaText != null) {
                jiajiaText.setText("加价" + priceName);
            }
        }
        calc_price();
    }

    @Override
    public void clickCallBack(int type, String time) {
        // type 1 means immediate pickup and forces the time label in calc_price; type 0 makes both
        // calc_price and btn_next reject the order.
        this.time = time;
        this.type = type;
        time_zhuan.setText("" + time);
        calc_price();
    }

    /**
     * Turns the config's date list into the three column lists TimeSelectDialog takes: dayList
     * holds one array of day titles, hourList one hour array per day, and minuteList one minute
     * array per hour across all days in order. A day with an empty time list gets only an
     * immediate-pickup hour and no minute arrays. realTimeArray keeps each day's date,
     * index-aligned with the titles, for setCustomTimes.
     */
    private void initArgList(OrderConfigResponse response) {
        List<OrderConfigResponse.DataResponse> dataResponseList = response.getDate_list();
        if (dataResponseList == null || dataResponseList.size() == 0) {
            ToastUtil.showLong("参数错误");
            return;
        }
        int size1 = dataResponseList.size();
        String[] dayArray = new String[size1];
        List<String[]> dayList = new ArrayList<>();
        dayList.add(dayArray);
        String[] realTimeArray = new String[size1];
        List<String[]> hourList = new ArrayList<>();
        List<String[]> minuteList = new ArrayList<>();
        for (int i = 0; i < size1; i++) {
            dayArray[i] = dataResponseList.get(i).getTitle();
            realTimeArray[i] = dataResponseList.get(i).getDate();
            String title = dayArray[i];
            List<OrderConfigResponse.DataResponse.TimeResponse> timeResponseList = dataResponseList.get(i).getTime_list();
            //不为空说明有时间选择，否则只有立即取件
            if (timeResponseList != null && timeResponseList.size() != 0) {
                int size2;
                //今天
                if ("今天".equals(title)) {
                    // A day titled 今天 gets one extra leading hour slot for immediate pickup, so
                    // hour j maps to timeResponseList entry j-1. Example: three hours h0,h1,h2
                    // give size2 = 4 and hourArray [立即取件, h0, h1, h2], while only three minute
                    // arrays are added.
                    size2 = timeResponseList.size() + 1;
                } else {
                    size2 = timeResponseList.size();
                }
                //第一个
                if ("今天".equals(title) && i == 0) {
                    // When the first day is 今天, size2 - 2 is the index of its last hour and 0 its
                    // first; both are prefixed with today's date taken from the first ten
                    // characters of getNowDateTime.
                    today_time = DateUtil.getNowDateTime().substring(0, 10) + " " + timeResponseList.get(size2 - 2).getHour();
                    start_time = DateUtil.getNowDateTime().substring(0, 10) + " " + timeResponseList.get(0).getHour();
                }
                String[] hourArray = new String[size2];
                for (int j = 0; j < size2; j++) {
                    if ("今天".equals(title)) {
                        if (j == 0) {
                            hourArray[j] = "立即取件";
                        } else {
                            hourArray[j] = timeResponseList.get(j - 1).getHour();
                            String[] minuteArray = new String[timeResponseList.get(j - 1).getMinute().size()];
                            minuteList.add(timeResponseList.get(j - 1).getMinute().toArray(minuteArray));
                        }
                    } else {
                        hourArray[j] = timeResponseList.get(j).getHour();
                        String[] minuteArray = new String[timeResponseList.get(j).getMinute().size()];
                        minuteList.add(timeResponseList.get(j).getMinute().toArray(minuteArray));
                    }
                }
                hourList.add(hourArray);
            } else {
                isToday = true;
                String[] hourArray = new String[1];
                hourArray[0] = "立即取件";
                hourList.add(hourArray);
            }
        }
        // If any day had no time list, both bounds are cleared and the flag reset; otherwise the
        // minutes are appended.
        if (isToday) {
            this.today_time = "";
            start_time = "";
            isToday = false;
        } else {
            // hourList.get(0).length - 1 counts today's real hours, and minuteList entry size2 - 1
            // is the minute array of today's last hour, because the first day's arrays are at the
            // front. Example: with hours h0,h1,h2, size2 is 3, today_time ends with the last
            // minute of h2 and start_time with the first minute of h0, each followed by ":00".
            int size2 = hourList.get(0).length - 1;
            today_time = today_time + ":" + minuteList.get(size2 - 1)[minuteList.get(size2 - 1).length - 1] + ":00";
            start_time = start_time + ":" + minuteList.get(0)[0] + ":00";
        }
        List<List<String[]>> data = new ArrayList<>();
        data.add(dayList);
        data.add(hourList);
        data.add(minuteList);
        // The first config response creates the dialog; later ones only replace its data, so its
        // callback and window stay the same.
        if (timeDialog == null) {
            timeDialog = new TimeSelectDialog(getActivity(), data, this);
        } else {
            timeDialog.setData(data);
        }
        timeDialog.setCustomTimes(realTimeArray);
    }

    /**
     * Each of the four guards clears the quote, empties the price text and hides price_info before
     * returning, so the screen never shows a price for inputs that are incomplete.
     */
    void calc_price() {
        if (senderAddressInfo == null || senderAddressInfo.getAddress() == null) {
            calcPayPriceResp = null;
            if (price != null) {
                price.setText("");
            }
            if (price_info != null) {
                price_info.setVisibility(View.GONE);
            }
            price_info.setText("");
            return;
        }
        if (addressInfoList == null || addressInfoList.size() == 0) {
            calcPayPriceResp = null;
            if (price != null) {
                price.setText("");
            }
            if (price_info != null) {
                price_info.setVisibility(View.GONE);
            }
            price_info.setText("");
            return;
        }
        if (weight == null) {
            calcPayPriceResp = null;
            if (price != null) {
                price.setText("");
            }
            if (price_info != null) {
                price_info.setVisibility(View.GONE);
            }
            price_info.setText("");
            return;
        }
        if (time == null || type == 0) {
            calcPayPriceResp = null;
            if (price != null) {
                price.setText("");
            }
            if (price_info != null) {
                price_info.setVisibility(View.GONE);
            }
            price_info.setText("");
            return;
        }
        try {
            // Normalizes time and builds timeTemp in the same way as btn_next; a label with
            // neither a 明天 nor a 今天 prefix leaves timeTemp at its previous value.
            if (type == 1) {
                time = "立即取件";
                timeTemp = DateUtil.getNowDateTime();
            } else {
                if (time.substring(0, 2).equals("明天")) {
                    timeTemp = DateUtil.getDateAfterDays(1) + " " + time.substring(3) + ":00";
                    time = "明天 " + time.substring(3);
                } else if (time.substring(0, 2).equals("今天")) {
                    timeTemp = DateUtil.getNowDateTime().substring(0, 10) + " " + time.substring(3) + ":00";
                    time = "今天 " + time.substring(3);
                }
            }

        } catch (Exception e) {
        }
        ArrayList<ReceiverResp> receiverAddrList = new ArrayList<>();
        for (int i = 0; i < addressInfoList.size(); i++) {
            AddressInfo addressInfo = addressInfoList.get(i);
            if (addressInfo != null) {
                ReceiverResp receiverResp = new ReceiverResp();
                receiverResp.setReceiver(addressInfo.getName());
                receiverResp.setReceiver_addr(addressInfo.getAddress());
                receiverResp.setReceiver_phone(addressInfo.getPhone());
                receiverResp.setReceiver_addr_latitude(addressInfo.getLatitude() + "");
                receiverResp.setReceiver_addr_longitude(addressInfo.getLongitude() + "");
                receiverResp.setReceiver_addr_number(addressInfo.getAddr_number());
                receiverAddrList.add(receiverResp);
            }
        }
        String couponId = null;
        if (discountResponse != null) {
            couponId = discountResponse.getCoupon_id();
        }
        // The request carries the coupon id (null when none), weight, sender coordinates,
        // addPriceId, the non-null receivers, type and timeTemp; the reply arrives in success
        // under "order.calc_pay_price".
        CalcPayPriceReq calcPayPriceReq = new CalcPayPriceReq(couponId, weight, senderAddressInfo.getLatitude() + "",
                senderAddressInfo.getLongitude() + "", addPriceId,
                receiverAddrList, type + "", timeTemp);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.calc_pay_price"),
                calcPayPriceReq, "order.calc_pay_price");
    }

    @Override
    public void weightClickCallBack(String weight) {
        this.weight = weight;
        // The weight that equals min_kg is labelled as an upper bound ("公斤以下"); any other weight
        // gets the plain unit.
        if (weight.equals(min_kg + "")) {
            weight_zhuan.setText(weight + "公斤以下");
        } else {
            weight_zhuan.setText(weight + "公斤");
        }
        calc_price();
    }

    @Override
    public void success(CusModel model, String tag) {
        // Dispatches on the request tag; only the config, add-price and price branches check that
        // model is non-null.
        if ("order.config".equals(tag)) {
            OrderConfigResponse response = JsonUtil.fromJson(model.getData().toString(), OrderConfigResponse.class);
            if (response != null) {
                if (response.getItem_type_list() == null) {
                    return;
                }
                max_kg = response.getMax_kg();
                min_kg = response.getMin_kg();
                // Fills the default weight only when none was chosen or it is "0", so a user's
                // choice survives later config responses.
                if (StringUtil.isBlank(weight) || "0".equals(weight)) {
                    weight = min_kg + "";
                }
                App.getInstance().min_kg = min_kg;
                App.getInstance().max_kg = max_kg;
                App.getInstance().setTypeList(response.getItem_type_list());
                // The weight dialog is built here only when a range exists; with equal limits it
                // is left to the lazy build in weight_layout's click listener.
                if (max_kg != min_kg) {
                    weightDialog = new WeightDialog(getActivity(), min_kg, max_kg, NewHomeFragment.this);
                }
                initArgList(response);
            }
        } else if (model != null && "increate.get_list".equals(tag)) {
            if (model.getSuccess() && model.getData() != null) {
                IncreateListResp resp = JsonUtil.fromJson(model.getData().toString(), IncreateListResp.class);
                if (resp == null) {
                    return;
                }
                if (resp.getList() == null) {
                    return;
                }
                // The option list is turned into a dialog only once per reset; a "-1" entry with
                // price "0" is put first so the user can remove an extra price.
                if (addPriceDialog == null) {
                    IncreatePriceResp noIncrease = new IncreatePriceResp();
                    noIncrease.setIncreate_id("-1");
                    noIncrease.setIncreate_price_name("0");
                    noIncrease.setIncreate_price("0");
                    noIncrease.setIs_enabled("");
                    resp.getList().add(0, noIncrease);
                    addPriceDialog = new AddPriceWheelDialog(getActivity(), NewHomeFragment.this, resp);
                }
            }
        } else if (model != null && "order.calc_pay_price".equals(tag)) {
            if (model.getData() != null) {
                // A parsed quote shows next_layout, the pay price and a "distance, weight"
                // summary; a reply that fails to parse leaves the last price on screen but sets
                // calcPayPriceResp to null.
                calcPayPriceResp = JsonUtil.fromJson(model.getData().toString(), CalcPayPriceResp.class);
                if (calcPayPriceResp != null) {
                    if (next_layout != null) {
                        next_layout.setVisibility(View.VISIBLE);
                    }
                    if (price != null) {
                        price.setText("¥" + calcPayPriceResp.getPay_price());
                    }
                    if (price_info != null) {
                        price_info.setVisibility(View.VISIBLE);
                    }
                    price_info.setText(calcPayPriceResp.getDistance() + "公里，" + weight + "公斤");
                }
            }
        } else if ("order.add_order".equals(tag)) {
            // A reply without data leaves the form as is; with data the remark is cleared and
            // App.isClear makes the next onResume reset everything, even if the order id cannot be
            // parsed.
            if (model.getData() == null) {
                return;
            }
            remark = "";
            App.isClear = true;
            OrderAddResponse orderAddResponse = JsonUtil.fromJson(model.getData().toString(), OrderAddResponse.class);
            if (orderAddResponse != null) {
                Intent intent = new Intent(getActivity(), SurePayActivity.class);
                intent.putExtra("orderId", orderAddResponse.getOrder_id());
                startActivity(intent);
            }
        } else if ("activity.get_list".equals(tag)) {
            if (model.getData() == null) {
                return;
            }
            CommonListResp<GetBannerListExtraRes> response = CommonListResp.fromJson(model.getData().toString(), GetBannerListExtraRes.class);
            if (response != null) {
                if (response.getList() == null) {
                    return;
                }
                bannerListExtraRes.addAll(response.getList());
                testNormalAdapter.setData(bannerListExtraRes);
                ColorPointHintView hintView = null;
                // The indicator dots are shown only for more than one banner; with one or none the
                // hint view is set to null.
                if (bannerListExtraRes.size() > 1) {
                    hintView = new ColorPointHintView(getContext(), Color.parseColor("#ff5944"), Color.WHITE);
                }
                ro_banner_main.setHintView(hintView);
            }
        }
    }

    @Override
    public void fail(CusModel model, String tag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the item-type screen, 1001 the coupon screen, 1114 a receiver address and 1113
        // the sender address; other request codes are ignored here.
        if (requestCode == 1000 && resultCode == 10000) {
            if (data != null) {
                remark = data.getStringExtra("remark");
                objType = data.getStringExtra("type");
                type_zhuan.setText(data.getStringExtra("typeName"));
            }
        } else if (requestCode == 1001) {
            if (data != null) {
                // Any result carrying data is read as the chosen coupon; a result without data
                // clears the coupon, and either way the price is recalculated.
                discountResponse = (DiscountResponse) data.getSerializableExtra("dicount");
                Log.e("youhuiquan", "" + discountResponse);
                if (youhuaquanText != null) {
                    youhuaquanText.setText(discountResponse.getReduce_amount() + "元");
                }
            } else {
                discountResponse = null;
                if (youhuaquanText != null) {
                    youhuaquanText.setText("优惠券");
                }
            }
            calc_price();
        } else if (requestCode == 1114) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                int position = bundle.getInt("position");
                AddressInfo addressInfo = (AddressInfo) bundle.getSerializable("info");
                // Position rules match onResume: replace the entry at an existing index, append
                // when the position is at or past the end, ignore a negative one.
                if (position >= 0) {
                    if (position < addressInfoList.size()) {
                        addressInfoList.remove(position);
                        addressInfoList.add(position, addressInfo);
                    } else {
                        addressInfoList.add(addressInfo);
                    }
                }
            }
        } else if (requestCode == 1113) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                AddressInfo addressInfo = (AddressInfo) bundle.getSerializable("info");
                // The sender is stored even when the views are not built yet; the early return
                // then skips only the display, which onResume or the next initUI does not redraw
                // from this field.
                senderAddressInfo = addressInfo;
                if (sender_address_tip == null) {
                    return;
                }
                sender_address_tip.setVisibility(View.GONE);
                sender_address.setVisibility(View.VISIBLE);
                sender_address_name.setVisibility(View.VISIBLE);
                if (StringUtil.isBlank(senderAddressInfo.getAddr_number())) {
                    sender_address.setText(senderAddressInfo.getAddress());
                } else {
                    sender_address.setText(senderAddressInfo.getAddress() + senderAddressInfo.getAddr_number());
                }
                sender_address_name.setText(senderAddressInfo.getName() + "-" + senderAddressInfo.getPhone());
            }
        }
    }
}
