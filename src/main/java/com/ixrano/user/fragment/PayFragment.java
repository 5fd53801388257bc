/*
 * Lists payment methods for an order or a recharge and reports the method the user picked.
 * setArguments captures is_recharge before initUI, which then posts payment.get_list either as a
 * plain PayTypeRequest or, for recharges, with the flag; both replies share one tag. The returned
 * types feed a PayTypeAdapter built with the context saved in onAttach. Since the order from
 * setRef and the loaded list may arrive in either order, both paths drop the first payment type
 * when the order carries a non-zero coupon amount.
 */
package com.ixrano.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixrano.user.R;
import com.ixrano.user.adapter.PayTypeAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.request.PayType;
import com.ixrano.user.model.request.PayTypeRequest;
import com.ixrano.user.model.response.OrderInfoResp;
import com.ixrano.user.model.response.PayTypeResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.view.MyListView;

import java.util.List;

public class PayFragment extends BaseFragment implements ResultCallback {

    /**
     * Saved in onAttach and used to build the adapter once payment types arrive.
     */
    private Context context;
    private MyListView lv_pay;
    private List<PayType> pay_tpye_list;
    OrderInfoResp respModel;
    private PayTypeAdapter adapter;
    /**
     * Read from the arguments; 1 selects the recharge request, and any other value selects the
     * normal list.
     */
    private int is_recharge;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pau;
    }

    @Override
    protected void initUI(View rootView) {
        lv_pay = (MyListView) rootView.findViewById(R.id.lv_pay);
        if (is_recharge != 1) {
            getPaymentList();
        } else {
            if (is_recharge == 1) {
                HttpClient.getInstance().postRequest(
                        new CusModelCallback(this, "payment.get_list"),
                        new RechargeRequest(is_recharge), "payment.get_list");

            }
        }


    }

    @Override
    protected void reBuild() {

    }

    @Override
    public void success(CusModel model, String tag) {

        if ("payment.get_list".equals(tag)) {
            if (model.getData() == null) {
                return;
            }
            if (model.getSuccess()) {
                PayTypeResponse response = JsonUtil.fromJson(
                        model.getData().toString(),
                        PayTypeResponse.class);
                if (response != null) {
                    pay_tpye_list = response.getList();
                }
                // An empty or missing list leaves the list view without an adapter, so
                // getCurrentype keeps returning an empty string.
                if (pay_tpye_list == null || pay_tpye_list.size() == 0) {
                    return;
                }
                adapter = new PayTypeAdapter(context, pay_tpye_list);
                lv_pay.setAdapter(adapter);
                // Same coupon check as setRef, for the case where the order was set before the
                // list arrived.
                if (respModel == null) {
                    return;
                }
                if (pay_tpye_list == null) {
                    return;
                }
                if (pay_tpye_list.size() == 0) {
                    return;
                }
                Log.e("2222", "" + respModel.getCoupon_use_price());
                // Coupon amounts of 0.00, 0, 0.0 or blank keep every type. Any other text, e.g.
                // 5.00, removes the type at index 0 from the shared list and refreshes the
                // adapter.
                if ("0.00".equals(respModel.getCoupon_use_price())
                        || "0".equals(respModel.getCoupon_use_price())
                        || "0.0".equals(respModel.getCoupon_use_price())) {
                    return;
                }
                if (StringUtil.isBlank(respModel.getCoupon_use_price())) {
                    return;
                }
                pay_tpye_list.remove(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void fail(CusModel model, String tag) {

    }

    @Override
    protected void destroyRes() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 设置参数
     */

    public void setRef(OrderInfoResp res) {
        // Stores the order first, so success can apply the coupon rule later if the list has not
        // loaded yet.
        this.respModel = res;
        if (respModel == null) {
            return;
        }
        if (pay_tpye_list == null) {
            return;
        }
        if (pay_tpye_list.size() == 0) {
            return;
        }
        if ("0.00".equals(respModel.getCoupon_use_price())
                || "0".equals(respModel.getCoupon_use_price())
                || "0.0".equals(respModel.getCoupon_use_price())) {
            return;
        }
        if (StringUtil.isBlank(respModel.getCoupon_use_price())) {
            return;
        }
        pay_tpye_list.remove(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty string until the adapter exists, and the adapter's selected id afterwards.
     */
    public String getCurrentype() {
        if (adapter == null) {
            return "";
        }
        return adapter.getSelectedPaymentId();
    }

    /**
     * 获取支付类型
     */
    private void getPaymentList() {
        PayTypeRequest requestPay = new PayTypeRequest();
        HttpClient.getInstance().postRequest(
                new CusModelCallback(this, "payment.get_list"),
                requestPay, "payment.get_list");
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            is_recharge = args.getInt("is_recharge");
        }
    }

    /**
     * Adds an is_recharge field to MemberRequest for the recharge variant of payment.get_list.
     */
    class RechargeRequest extends MemberRequest {

        public RechargeRequest(int isRecharge) {
            is_recharge = isRecharge;
        }

        private int is_recharge;
    }
}
