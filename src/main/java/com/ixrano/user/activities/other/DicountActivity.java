/*
 * Lists coupons in a pull-to-refresh list, in one of two modes chosen by the "use" intent extra:
 * the coupon centre, or choosing a coupon against an order total. getData builds a
 * "coupon.get_list" request from use, total_price and page. Pull-down resets page to 1, pull-up
 * advances it, and fail steps it back. success() replaces or extends list, hands it to the adapter
 * and turns off pull-up once the last page has arrived.
 */
package com.ixrano.user.activities.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.DicountAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.DiscountResquest;
import com.ixrano.user.model.response.CommonListResp;
import com.ixrano.user.model.response.DiscountResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class DicountActivity extends BaseActivity implements ResultCallback, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private PtrRecyclerView dicount_list;
    private TextView dicount_tip;
    private DicountAdapter adapter;
    private List<DiscountResponse> list = new ArrayList<>();
    /**
     * 1 sends logic type "center"; 2 sends "order" together with total_price.
     */
    private int use = 1;
    private String total_price;
    /**
     * One-based page number of the request in flight or last loaded; maxPage holds the page count
     * from the latest reply.
     */
    private int page = 1;
    int maxPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_discount;
    }

    @Override
    protected void initUI() {
        titleAdapter("优惠券", true, "使用规则", new RightViewClickListener() {
            @Override
            public void rightViewClick() {
                startActivityWithString(ActivityH5Activity.class, "http://m.shop.example/post/1014.html");
            }
        });
        dicount_list = (PtrRecyclerView) findViewById(R.id.dicount_list);
        dicount_tip = (TextView) findViewById(R.id.dicount_tip);
        adapter = new DicountAdapter(this);
        dicount_list.setLayoutManager(new LinearLayoutManager(this));
        dicount_list.setDiviDer(this, 15);
        dicount_list.setMode(PullToRefreshBase.Mode.BOTH);
        dicount_list.setOnRefreshListener(this);

        // getIntExtra defaults to 1, so a missing extra opens the coupon centre. Any other value
        // selects order mode.
        if (getIntent() != null && getIntent().getIntExtra("use", 1) == 1) {
            use = 1;
            adapter.setCenter(true);
        } else {
            use = 2;
            adapter.setCenter(false);
        }
        // total_price is read only in order mode; in centre mode it stays null and is never sent.
        if (use == 2) {
            if (getIntent() != null)
                total_price = getIntent().getStringExtra("total_price");
        }
        dicount_list.setAdapter(adapter);

        getData();
    }

    @Override
    public void success(CusModel model, String tag) {
        // Ends the refresh spinner first, so it stops even when the reply is null or unsuccessful.
        if (dicount_list != null) {
            dicount_list.onRefreshComplete();
        }
        if (dicount_list != null) {
            if (model == null) {
                return;
            }
            if (!model.getSuccess()) {
                return;
            }
            if ("coupon.get_list".equals(tag)) {
                CommonListResp<DiscountResponse> responseCoupon = CommonListResp.fromJson(model.getData().toString(), DiscountResponse.class);
                // Only an empty first page swaps the list for the empty tip. An empty later page
                // keeps the list and just adds nothing.
                if (page == 1 && (responseCoupon.getList() == null || responseCoupon.getList().size() == 0)) {
                    dicount_tip.setVisibility(View.VISIBLE);
                    dicount_list.setVisibility(View.GONE);
                    return;
                } else {
                    dicount_tip.setVisibility(View.GONE);
                    dicount_list.setVisibility(View.VISIBLE);
                }
                // Page 1 replaces the data; later pages append to it.
                if (page == 1) {
                    list.clear();
                }
                if (responseCoupon != null && responseCoupon.getList() != null) {
                    list.addAll(responseCoupon.getList());
                }
                maxPage = responseCoupon.getPages();
                // Example: with 3 pages, loading page 3 switches to pull-down only and passes true
                // to the adapter. Pages 1 and 2 keep both directions.
                if (page == maxPage) {
                    dicount_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    adapter.setData(list, true);
                } else {
                    dicount_list.setMode(PullToRefreshBase.Mode.BOTH);
                    adapter.setData(list, false);
                }
            }
        }
    }

    @Override
    public void fail(CusModel model, String tag) {
        if (dicount_list != null) {
            dicount_list.onRefreshComplete();
        }
        // A failed page is asked for again by the next pull-up.
        if (page > 1) {
            // For example, if loading page 3 fails, page drops to 2 and the next pull-up asks for
            // 3 again. Page 1 never drops below 1.
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Restores pull-up, which the last-page branch in success() may have switched off.
        dicount_list.setMode(PullToRefreshBase.Mode.BOTH);
        page = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        page++;
        getData();
    }


    /**
     * Reads use, total_price and page at call time, so callers must set page before calling.
     */
    private void getData() {
        DiscountResquest discountResquest = new DiscountResquest();
        if (use == 1) {
            discountResquest.setLogic_type("center");
        } else {
            discountResquest.setLogic_type("order");
            discountResquest.setOrder_total(total_price);
        }
        discountResquest.setPage(page);

        HttpClient.getInstance().postRequest(new CusModelCallback(this, "coupon.get_list"), discountResquest, "coupon.get_list");
    }
}
