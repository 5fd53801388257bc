/*
 * Lists the weight-change surcharges of one order. init posts a page-1 request for the order id
 * taken from the "order_id" extra. success turns the parsed reply into one inflated row per item
 * inside the fare_increase container, or shows the nodate text when the call was not successful or
 * the list is empty. The nested classes describe the request body and the shape of the reply.
 */
package com.ixrano.user.activities.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;

import java.util.List;

public class FareIncreaseActivity extends BaseActivity implements ResultCallback {

    private LinearLayout fare_increase;
    /**
     * Empty-state text; this class only ever makes it visible and never hides it again.
     */
    private TextView nodate;

    @Override
    protected int getLayout() {
        return R.layout.activity_fareincrease;
    }


    @Override
    protected void initUI() {
        titleAdapter("补价情况", true, false);
        fare_increase = (LinearLayout) findViewById(R.id.fare_increase);
        nodate = (TextView) findViewById(R.id.nodate);


        init();
    }

    void init() {
        // Without an "order_id" extra nothing is requested and the screen stays blank, without
        // even the empty-state text.
        if (getIntent() != null && getIntent().getStringExtra("order_id") != null) {
            WeightChangeRequest request = new WeightChangeRequest(getIntent().getStringExtra("order_id"), 1);
            // Only the first page is requested; nothing in this class asks for a later page.
            HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.get_weight_change_list"), request, "order.get_weight_change_list");
        }
    }

    @Override
    public void success(CusModel cusModel, String interf) {
        if (cusModel != null && cusModel.getSuccess()) {
            WeightChangeList list = JsonUtil.fromJson(cusModel.getData().toString(), WeightChangeList.class);
            if (list != null && list.items != null && list.items.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Cleared first so that a repeated reply replaces the rows instead of appending a
                // second copy.
                fare_increase.removeAllViews();
                for (int i = 0; i < list.items.size(); i++) {
                    View view = inflater.inflate(R.layout.view_fareincrease, null);
                    TextView tv_show_time = (TextView) view.findViewById(R.id.tv_show_time);
                    TextView tv_show_price = (TextView) view.findViewById(R.id.tv_show_price);
                    TextView tv_show_weight = (TextView) view.findViewById(R.id.tv_show_weight);
                    TextView tv_show_pay_type = (TextView) view.findViewById(R.id.tv_show_pay_type);
                    if (list.items.get(i) != null && list.items.get(i).getTime() != null) {
                        // Times longer than 16 characters are cut to their first 16, so a
                        // 19-character value loses its last 3 characters. A value of 16 characters
                        // or fewer is shown whole.
                        tv_show_time.setText(list.items.get(i).getTime().length() > 16 ? list.items.get(i).getTime().substring(0, 16) : list.items.get(i).getTime());
                    }
                    // A null item or a null field leaves that TextView with its layout text, and
                    // the row is still added.
                    if (list.items.get(i) != null && list.items.get(i).getPrice() != null) {
                        tv_show_price.setText(list.items.get(i).getPrice());
                    }
                    if (list.items.get(i) != null && list.items.get(i).getWeight() != null) {
                        tv_show_weight.setText(list.items.get(i).getWeight());
                    }
                    if (list.items.get(i) != null && list.items.get(i).getPayType() != null) {
                        tv_show_pay_type.setText(list.items.get(i).getPayType());
                    }
                    fare_increase.addView(view);
                }
            } else {
                nodate.setVisibility(View.VISIBLE);
            }
        } else {
            nodate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fail(CusModel cusModel, String interf) {

    }

    class WeightChangeList {
        /**
         * Filled only by JsonUtil.fromJson from the reply data; a missing or empty list leads to
         * the empty-state text.
         */
        private List<WeightChangeItem> items;
    }

    class WeightChangeItem {
        private String time;
        private String price;
        private String weight;
        private String payType;

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getWeight() {
            return weight;
        }

        public String getPayType() {
            return payType;
        }
    }


    /**
     * Request body for order.get_weight_change_list: the MemberRequest base plus the order id and
     * the page number.
     */
    class WeightChangeRequest extends MemberRequest {

        private String order_id;
        private int page;

        public WeightChangeRequest(String order_id, int page) {
            this.order_id = order_id;
            this.page = page;

        }

        public String getOrder_id() {
            return order_id;
        }

        public int getPage() {
            return page;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPage(int page) {
            this.page = page;
        }


    }


}
