/*
 * Shows one order's detail tabs and carries out the actions they trigger. initUI reads the order
 * id, order number and clear flag from the extras, sets a title with a share button, and starts
 * the pager on its second tab. click(position) maps action codes to other screens or to the cancel
 * flow. Cancelling runs through the confirm dialog, then doCancel, then the remark-type dialog,
 * then clickCallBack, which posts order.cancel, and finally success, which shows a toast. The
 * static is_commented and weight fields are read here to choose the review screen and to pass the
 * current weight on.
 */
package com.ixrano.user.activities.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.ActivityH5Activity;
import com.ixrano.user.adapter.OrderInfoTitleAdapter;
import com.ixrano.user.dialog.RemarkTypeDialog;
import com.ixrano.user.dialog.RemarkTypeDialog.RemarkTypeCallback;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.OrderRequest;
import com.ixrano.user.model.request.RemarkType;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.view.ShareDialog;

public class OrderInfoActivity extends BaseActivity implements RemarkTypeCallback, ResultCallback {
    private TabLayout tabLayout;

    OrderInfoTitleAdapter adapter;
    private ViewPager viewPager;
    String order_id;
    String order_sn;
    RemarkTypeDialog remarkTypeDialog;
    ShareDialog shareDialogView;
    /**
     * Static, so it holds whatever value was last assigned anywhere in the process rather than a
     * per-order value; nothing in this class sets it. Only the value 1 sends action 5 to the
     * finished-review screen.
     */
    public static int is_commented;

    /**
     * Request tag that ties the confirm dialog, its content view and the doCancel handling to
     * order cancellation.
     */
    private static final int orderCancelTag = 1100;
    /**
     * Static like is_commented; it is passed unchanged as the "weight" extra for action 2.
     */
    public static String weight;
    int clear = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_orderinfo;
    }

    @Override
    protected void initUI() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_order);
        viewPager.setOffscreenPageLimit(1);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_order);
        // All setup, including the title, adapter and tabs, happens only when extras exist;
        // without them the pager has no adapter.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            order_id = bundle.getString("order_id");
            order_sn = bundle.getString("order_sn");
            // getInt returns 0 when the extra is absent.
            clear = bundle.getInt("clear");


            // Only the value 22 sets the app-wide flag; any other value leaves App.isClear as it
            // was.
            if (clear == 22) {
                App.isClear = true;
            }
            titleAdapter("订单号" + order_sn, R.mipmap.wk_back, R.mipmap.wk_fenxiang, new RightViewClickListener() {
                @Override
                public void rightViewClick() {
                    // Created on the first tap and reused afterwards.
                    if (shareDialogView == null) {
                        shareDialogView = new ShareDialog(OrderInfoActivity.this);
                    }
                    shareDialogView.show();
                }
            });
            adapter = new OrderInfoTitleAdapter(getSupportFragmentManager(), order_id);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // Opens on the second tab rather than the first.
            viewPager.setCurrentItem(1);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Action codes 1 to 6 are handled and any other value does nothing. Code 6 always opens the
     * finished-review screen, while code 5 chooses between the finished-review and review screens
     * by is_commented.
     */
    public void click(int position) {
        Bundle bundle;
        switch (position) {
            case 1:
                bundle = new Bundle();
                bundle.putString("order_id", order_id);
                bundle.putString("enterType", "1");
                startActivityWithBundle(PayActivity.class, bundle);
                break;

            case 2:
                bundle = new Bundle();
                bundle.putString("weight", weight);
                bundle.putString("order_id", order_id);
                bundle.putString("order_sn", order_sn);
                startActivityWithBundle(AddWeightActivity.class, bundle);
                break;

            case 3:
                if (!StringUtil.isBlank(order_id)) {
                    // The prompt text for this dialog comes from getContentLayout for the same
                    // tag.
                    showFdmDialog(orderCancelTag);
                    fdmDialog.setTexts("", "再考虑下", "取消订单");
                }
                break;

            case 4:
                startActivityWithString(ActivityH5Activity.class, "http://m.shop.example/post/preshare.html");
                break;

            case 5:
                if (is_commented == 1) {
                    startActivityWithString(EvaluationCompletedActivity.class, order_id);
                } else {
                    startActivityWithString(EvaluateActivity.class, order_id);
                }
                break;

            case 6:
                startActivityWithString(EvaluationCompletedActivity.class, order_id);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void doConfirm(int requestTag) {
        super.doConfirm(requestTag);

    }

    @Override
    public void doCancel(int requestTag) {
        super.doCancel(requestTag);
        // The cancellation continues from doCancel, not doConfirm, so it is the dialog's
        // cancel-side button that leads on to choosing a reason. The remark dialog is created once
        // and reused.
        if (requestTag == orderCancelTag) {

            if (remarkTypeDialog == null) {
                remarkTypeDialog = new RemarkTypeDialog(this, this);
            }
            remarkTypeDialog.show();
        }
    }

    @Override
    public void clickCallBack(RemarkType remarkType) {
        OrderRequest orderRequest = new OrderRequest();
        // The chosen reason's type is sent along with the order id, and the reply comes back to
        // success under the order.cancel tag.
        orderRequest.setOrder_id(order_id);
        orderRequest.setRemark_type(remarkType.getType());

        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.cancel"), orderRequest, "order.cancel");
    }

    @Override
    public void success(CusModel cusModel, String interf) {
        // Only the cancel reply is handled: it shows a toast and neither refreshes the tabs nor
        // closes the screen. Failed requests are ignored.
        if ("order.cancel".equals(interf)) {
            ToastUtil.showShort(this, "取消订单成功");
        }
    }

    @Override
    public void fail(CusModel cusModel, String interf) {

    }

    @Override
    public View getContentLayout(int requestTag) {
        switch (requestTag) {
            case orderCancelTag:
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(this);
                tv.setLayoutParams(params);
                tv.setText("确定要取消订单吗？");
                tv.setTextColor(getResources().getColor(R.color.dialog_textcolor));
                tv.setTextSize(16);
                return tv;


            default:
                return super.getContentLayout(requestTag);
        }
    }
}
