/*
 * Drives the wallet screens (recharge, balance ledger, coupons, code exchange and invoices)
 * through their real views, with a fake backend behind them. Most tests log in a fresh phone
 * number, so each starts from an empty account. Some money is set up directly: recharge goes
 * through the recharge screen, and payByBalance posts requests straight to the backend. After
 * setup, the test opens a screen and reads what it shows. The rows and texts helpers flatten a
 * RecyclerView's visible rows into strings, so assertions can match row content by prefix and
 * suffix. The page helper selects a ViewPager tab and returns that tab's fragment view.
 */
package com.ixrano.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrano.user.activities.order.OrderStatusActivity;
import com.ixrano.user.activities.other.DicountActivity;
import com.ixrano.user.activities.wallet.BalanceActivity;
import com.ixrano.user.activities.wallet.ExchangeActivity;
import com.ixrano.user.activities.wallet.InvoiceActivity;
import com.ixrano.user.activities.wallet.InvoiceExplainActivity;
import com.ixrano.user.activities.wallet.NewBalanceActivity;
import com.ixrano.user.activities.wallet.RechargeActivity;
import com.ixrano.user.activities.wallet.WalletActivity;
import com.ixrano.user.model.request.ChoicepaytypeRequest;
import com.ixrano.user.model.request.InvoiceRequest;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.request.OrderRequest;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.model.response.DiscountResponse;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.model.response.OrderInfoResp;
import com.ixrano.user.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletJobsTest extends AppTestBase {

    /** E1, E2: the chosen option goes to Alipay, which ends unpaid; once the payment completes the wallet shows the credit. */
    @Test
    public void rechargeShowsInWalletOnceCompleted() {
        loginAs("13800000031");
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        settle();
        // A new account's balance reads 0.00 before any recharge.
        assertEquals("0.00", text(root(wallet.get()), R.id.yue));
        click(wallet.get(), R.id.chongzhi);
        RechargeActivity recharge = (RechargeActivity) follow();
        assertEquals("充值金额(手机号：13800000031)", text(root(recharge), R.id.chongzhi));
        GridView grid = recharge.findViewById(R.id.gv_recharge);
        // Four recharge options are expected as grid children; the second is used below.
        assertEquals(4, grid.getChildCount());
        type(recharge, R.id.edit_text, "7");
        CheckBox second = grid.getChildAt(1).findViewById(R.id.recharg);
        // The box is marked pressed, as a real touch would leave it, before the click.
        second.setPressed(true);
        second.performClick();
        // Checking a grid option empties the amount typed a moment before, so only the option's
        // amount is paid.
        assertEquals("", text(root(recharge), R.id.edit_text));
        click(recharge, R.id.btn_pay_alipay);
        click(recharge, R.id.btn_submit);
        // Submitting finishes the recharge screen and opens a status screen. Until the backend
        // completes the payment, that screen shows the failed state.
        waitUntil(recharge::isFinishing);
        Activity status = follow();
        assertTrue(status instanceof OrderStatusActivity);
        assertEquals("充值失败", text(root(status), R.id.tv_success));

        backend.completePayment(backend.lastPaySn());
        // Pausing and resuming the wallet makes it fetch the balance again. Without that, the
        // assertion below would still read the earlier 0.00.
        wallet.pause().resume();
        settle();
        assertEquals("115.00", text(root(wallet.get()), R.id.yue));
    }

    /** E2: the checks in their order, typing clears the grid, WeChat stops before pay.add, a typed amount is paid as typed. */
    @Test
    public void rechargeAmountChecks() {
        // Run before any login, so the first check to fail is the login one, even though a method
        // and an amount are set.
        RechargeActivity out = launch(RechargeActivity.class);
        click(out, R.id.btn_pay_alipay);
        type(out, R.id.edit_text, "50");
        click(out, R.id.btn_submit);
        assertEquals("请先登录再充值", toast());

        loginAs("13800000032");
        RechargeActivity recharge = launch(RechargeActivity.class);
        click(recharge, R.id.btn_submit);
        assertEquals("请选择支付方式", toast());
        click(recharge, R.id.btn_pay_alipay);
        type(recharge, R.id.edit_text, "5");
        // Typing and then clearing leaves no amount and no grid option, which gives the "choose or
        // enter an amount" toast, not the invalid-amount one.
        type(recharge, R.id.edit_text, "");
        click(recharge, R.id.btn_submit);
        assertEquals("请选择或输入充值金额", toast());
        // Both zero and non-numeric input give the same toast.
        for (String amount : Arrays.asList("0", "abc")) {
            type(recharge, R.id.edit_text, amount);
            click(recharge, R.id.btn_submit);
            assertEquals("请选择充值金额", toast());
        }
        click(recharge, R.id.btn_pay_weixin);
        type(recharge, R.id.edit_text, "30");
        click(recharge, R.id.btn_submit);
        assertEquals("没有安装微信", toast());
        // No pay serial was created, so the WeChat check stops before any pay.add request.
        assertNull(backend.lastPaySn());

        click(recharge, R.id.btn_pay_alipay);
        click(recharge, R.id.btn_submit);
        waitUntil(recharge::isFinishing);
        backend.completePayment(backend.lastPaySn());
        // A typed 30 is credited as exactly 30.00, with no bonus, unlike the first grid option (50
        // credited as 55).
        assertEquals("30.00", JsonUtil.fromJson(post(new MemberRequest(), "member.get").getData().toString(), MemberResponse.class).getBalance());
    }

    /** E3: a balance payment is consumption, a recharge is a recharge and a cancelled paid order a refund, each on its own tab. */
    @Test
    public void balancePaymentShowsAsConsumption() {
        loginAs("13800000033");
        recharge();
        // One order is paid from the balance and kept; a second is paid and then cancelled, so
        // both count as consumption and the cancelled one also as a refund.
        double price = payByBalance(placeOrder());
        String cancelled = placeOrder();
        payByBalance(cancelled);
        OrderRequest cancel = new OrderRequest();
        cancel.setOrder_id(cancelled);
        assertTrue(post(cancel, "order.cancel").getSuccess());

        click(launch(WalletActivity.class), R.id.rl_balance);
        NewBalanceActivity details = (NewBalanceActivity) follow();
        List<String> consumption = rows(page(details, 0).findViewById(R.id.ptr_balance_list));
        assertEquals(2, consumption.size());
        // With a price of 23.5, the consumption row must end in "-23.50".
        assertTrue(consumption.get(0), consumption.get(0).startsWith("订单消费：") && consumption.get(0).endsWith(String.format("-%.2f", price)));
        List<String> recharges = rows(page(details, 1).findViewById(R.id.ptr_balance_list));
        assertEquals(1, recharges.size());
        // The recharge helper's first option credits 55, so the recharge tab shows +55.00.
        assertTrue(recharges.get(0), recharges.get(0).startsWith("余额充值：") && recharges.get(0).endsWith("+55.00"));
        List<String> refunds = rows(page(details, 2).findViewById(R.id.ptr_balance_list));
        assertEquals(1, refunds.size());
        // The refund is matched against the first order's price, so this relies on both placeOrder
        // calls producing orders of the same price.
        assertTrue(refunds.get(0), refunds.get(0).startsWith("订单退款：") && refunds.get(0).endsWith(String.format("+%.2f", price)));
    }

    /** E3, E4: ten rows a page; scrolling to the end appends the next page, and the last page loads no more; the old balance screen pages alike and starts again from the first page on each return. */
    @Test
    public void ledgerPagesOnScroll() {
        loginAs("13800000034");
        // Eleven completed payments give eleven recharge rows, one more than a ten-row page.
        for (int i = 0; i < 11; i++) {
            post(new PayRequest("1", "2", "add_fee", "", null), "pay.add");
            backend.completePayment(backend.lastPaySn());
        }
        View list = page(launch(NewBalanceActivity.class), 1).findViewById(R.id.ptr_balance_list);
        RecyclerView rows = (RecyclerView) ((ViewGroup) list).getChildAt(0);
        // Ten rows on the first load, eleven after one pull-up; a second pull-up finds no further
        // page and leaves eleven.
        assertEquals(10, rows.getAdapter().getItemCount());
        pullUp(rows);
        assertEquals(11, rows.getAdapter().getItemCount());
        pullUp(rows);
        assertEquals(11, rows.getAdapter().getItemCount());

        ActivityController<BalanceActivity> balance = Robolectric.buildActivity(BalanceActivity.class).setup();
        settle();
        rows = (RecyclerView) ((ViewGroup) balance.get().findViewById(R.id.ptr_balance_list)).getChildAt(0);
        assertEquals(10, rows.getAdapter().getItemCount());
        pullUp(rows);
        assertEquals(11, rows.getAdapter().getItemCount());
        // Running the screen back through stop and restart reloads from the first page, dropping
        // the appended row.
        balance.pause().stop().restart().start().resume();
        settle();
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /** E4: started by an intent, the old balance screen shows the usable balance, the spending and every kind of row. */
    @Test
    public void balanceScreenStartedByIntent() {
        loginAs("13800000035");
        recharge();
        double price = payByBalance(placeOrder());
        BalanceActivity balance = launch(BalanceActivity.class);
        // After the 55 credit and an order costing, say, 20, the usable balance reads 35.00 and
        // the spending 20.00.
        assertEquals(String.format("%.2f", 55 - price), text(root(balance), R.id.tv_show_balance));
        assertEquals(String.format("%.2f", price), text(root(balance), R.id.tv_spend_amount));
        List<String> rows = rows(balance.findViewById(R.id.ptr_balance_list));
        // Two rows, with the consumption above the recharge, and nothing from other accounts.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("订单消费："));
        assertTrue(rows.get(1).startsWith("余额充值："));
    }

    /** E5, E6: a redeemed code is in the coupon centre and in the list for an order, from which it is picked. */
    @Test
    public void redeemedCouponShowsInCentreAndOnOrder() {
        loginAs("13800000036");
        WalletActivity wallet = launch(WalletActivity.class);
        click(wallet, R.id.rl_coupon);
        DicountActivity empty = (DicountActivity) follow();
        // With no coupons yet, the empty tip is visible.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.dicount_tip).getVisibility());

        click(wallet, R.id.rl_exchange);
        ExchangeActivity exchange = (ExchangeActivity) follow();
        type(exchange, R.id.edit_exchange, "NEW10");
        click(exchange, R.id.btn_submit);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("10.0", text(shown.getWindow().getDecorView(), R.id.tv_show_coupon));
        // The expiry is today plus 30 days, in the ISO yyyy-MM-dd form of LocalDate.
        assertEquals("有效时间:" + LocalDate.now().plusDays(30) + "前使用", text(shown.getWindow().getDecorView(), R.id.tv_exp_time));

        click(wallet, R.id.rl_coupon);
        DicountActivity centre = (DicountActivity) follow();
        List<String> rows = rows(centre.findViewById(R.id.dicount_list));
        // The coupon centre lists the redeemed coupon plus a second row; clicking that row opens
        // the exchange screen.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("¥10.0新人专享券满30元可用"));
        ((RecyclerView) ((ViewGroup) centre.findViewById(R.id.dicount_list)).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(follow() instanceof ExchangeActivity);

        // The use extra 2 and a total price of 50 open the same screen in order mode. There, a "no
        // coupon" row comes first and a click returns the chosen coupon.
        Intent order = new Intent(wallet, DicountActivity.class).putExtra("use", 2).putExtra("total_price", "50");
        DicountActivity forOrder = launch(DicountActivity.class, order);
        rows = rows(forOrder.findViewById(R.id.dicount_list));
        // Three rows in order mode: the "no coupon" row, the redeemed coupon, and one more.
        assertEquals(3, rows.size());
        assertEquals("不使用优惠券", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("¥10.0新人专享券"));
        ((RecyclerView) ((ViewGroup) forOrder.findViewById(R.id.dicount_list)).getChildAt(0)).getChildAt(1).performClick();
        // Picking the coupon sets RESULT_OK, and the result intent carries the coupon as a
        // Serializable under the key "dicount".
        assertEquals(Activity.RESULT_OK, shadowOf(forOrder).getResultCode());
        assertEquals("新人专享券", ((DiscountResponse) shadowOf(forOrder).getResultIntent().getSerializableExtra("dicount")).getPromotion_title());
    }

    /** E6: a blank code, a wrong code (fail dialog; closing it clears the box), then two good codes each showing its own coupon. */
    @Test
    public void exchangeChecks() {
        loginAs("13800000037");
        ExchangeActivity exchange = launch(ExchangeActivity.class);
        click(exchange, R.id.btn_submit);
        assertEquals("请输入兑换码", toast());
        type(exchange, R.id.edit_exchange, "NOPE");
        click(exchange, R.id.btn_submit);
        assertEquals("兑换码无效", toast());
        // The failure dialog's button closes it, and the code box is emptied.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("", text(root(exchange), R.id.edit_exchange));
        for (String[] code : new String[][]{{"NEW10", "10.0"}, {"WELCOME5", "5.0"}}) {
            type(exchange, R.id.edit_exchange, code[0]);
            click(exchange, R.id.btn_submit);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals(code[1], text(shown.getWindow().getDecorView(), R.id.tv_show_coupon));
            // The dialog's layout is clicked after each code before the next one is typed.
            shown.findViewById(R.id.layout).performClick();
        }
    }

    /** E7, E8: a personal invoice for the recharged amount is applied for and then shown in the records; the rules page opens. */
    @Test
    public void invoiceAppliedForShowsInRecords() {
        loginAs("13800000038");
        recharge();
        click(launch(WalletActivity.class), R.id.rl_invoice);
        InvoiceActivity invoice = (InvoiceActivity) follow();
        View form = page(invoice, 0);
        // The invoiceable amount is the 50 actually paid, not the 55 credited.
        assertEquals("50.00元", text(form, R.id.show_invoice_money_tv));
        assertEquals("快递(到付)", text(form, R.id.is_topay));
        fill(form, R.id.invoice_adress_big, "上海市黄浦区");
        fill(form, R.id.invoice_adress_small, "人民大道200号");
        fill(form, R.id.rec_name, "王五");
        fill(form, R.id.rec_phone, "13900000009");
        ((CheckBox) form.findViewById(R.id.invoice_check)).setChecked(true);
        form.findViewById(R.id.btn_invoice).performClick();
        settle();
        assertEquals("开票申请已提交", toast());
        // A successful submit finishes the invoice screen; the records are then checked on a newly
        // launched one.
        assertTrue(invoice.isFinishing());

        InvoiceActivity again = launch(InvoiceActivity.class);
        List<String> records = rows(page(again, 1).findViewById(R.id.ptr_application_record));
        assertEquals(1, records.size());
        assertTrue(records.get(0), records.get(0).contains("50.00") && records.get(0).contains("发票抬头：个人")
                && records.get(0).contains("收件人：王五   13900000009收件地址：上海市黄浦区人民大道200号"));
        RecyclerView list = (RecyclerView) ((ViewGroup) page(again, 1).findViewById(R.id.ptr_application_record)).getChildAt(0);
        // The first refresh of the record list fails. The second payment and invoice.add are then
        // posted directly, and the next pull-down must still load both records.
        backend.failNext("invoice.records");
        pullDown(list);
        post(new PayRequest("1", "2", "add_fee", "", null), "pay.add");
        backend.completePayment(backend.lastPaySn());
        InvoiceRequest more = new InvoiceRequest();
        more.setInvoice_title("个人");
        more.setConsignee_address("上海市黄浦区");
        more.setAddressee("王五");
        more.setAddressee_phone("13900000009");
        post(more, "invoice.add");
        pullDown(list);
        assertEquals(2, list.getAdapter().getItemCount());
        again.findViewById(R.id.right_name).performClick();
        InvoiceExplainActivity explain = (InvoiceExplainActivity) follow();
        // The rules link in the title bar opens a web page whose loaded address is fixed.
        assertEquals("http://m.shop.example/post/1013.html", shadowOf((WebView) explain.findViewById(R.id.webview_rules)).getLastLoadedUrl());
    }

    /** E7: for a company the name and tax id come first, then address, name, phone and the box, one toast at a time; both are sent. */
    @Test
    public void invoiceChecksInOrder() {
        loginAs("13800000039");
        recharge();
        InvoiceActivity invoice = launch(InvoiceActivity.class);
        View form = page(invoice, 0);
        // Choosing the company title shows the name box, and with it the tax id check.
        form.findViewById(R.id.maney).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.invoice_td_edit).getVisibility());
        List<String> seen = new ArrayList<>();
        // Fields and values are parallel arrays. Each pass submits, records the toast, and then
        // fills the field that toast asked for, so the toasts come out in check order. The smaller
        // address box is never filled, so it is not among the checks.
        int[] fields = {R.id.invoice_td_edit, R.id.invoice_sbh_edit, R.id.invoice_adress_big, R.id.rec_name, R.id.rec_phone};
        String[] values = {"某某科技有限公司", "91310000MA1FL0000X", "上海市黄浦区", "王五", "13900000009"};
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.btn_invoice).performClick();
            seen.add(toast());
            fill(form, fields[i], values[i]);
        }
        form.findViewById(R.id.btn_invoice).performClick();
        seen.add(toast());
        // After the five fields, the sixth submit fails only on the unticked box.
        assertEquals(Arrays.asList("请输入单位名称", "请输入纳税人识别号", "请输入收件地址", "请输入收件人姓名", "请输入收件人电话",
                "请先同意并阅读开票说明"), seen);
        ((CheckBox) form.findViewById(R.id.invoice_check)).setChecked(true);
        form.findViewById(R.id.btn_invoice).performClick();
        settle();
        assertEquals("开票申请已提交", toast());
        String record = rows(page(launch(InvoiceActivity.class), 1).findViewById(R.id.ptr_application_record)).get(0);
        assertTrue(record, record.contains("发票抬头：某某科技有限公司") && record.contains("纳税人识别号:91310000MA1FL0000X"));
    }

    /** Recharges the first option (50, credited 55) through the recharge screen and completes it server side. */
    private void recharge() {
        // The first grid option is taken by default, as no option or amount is chosen before
        // submit.
        RechargeActivity recharge = launch(RechargeActivity.class);
        click(recharge, R.id.btn_pay_alipay);
        click(recharge, R.id.btn_submit);
        waitUntil(recharge::isFinishing);
        // The status screen that the recharge started is taken here with nextStarted, before the
        // payment is completed server side.
        nextStarted();
        backend.completePayment(backend.lastPaySn());
    }

    /** Pays the order from the balance, as the pay list's 余额 does; returns its price (a night order costs more). */
    private double payByBalance(String orderId) {
        // The pay type choice must succeed before the order's pay price is read back. That price
        // is returned as a double parsed from the response string.
        assertTrue(post(new ChoicepaytypeRequest(orderId, null, "254"), "order.choice_pay_type").getSuccess());
        return Double.parseDouble(JsonUtil.fromJson(post(new OrderInfoReq(orderId), "order.get_order").getData().toString(),
                OrderInfoResp.class).getPay_price());
    }

    /**
     * Sets the text directly on a view inside the given form, which is a pager page, not the
     * activity itself.
     */
    private void fill(View form, int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    /** The view of the pager's page at the index, shown as a user would swipe to it. */
    private View page(FragmentActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(index);
        // Settling lets the pager create and attach the selected page's fragment before it is
        // looked up.
        settle();
        // FragmentPagerAdapter tags each page fragment "android:switcher:" + pager id + ":" +
        // position, so index 1 finds the second tab.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + index).getView();
    }

    /** The texts of each row the list shows, joined per row. */
    private static List<String> rows(View list) {
        // The list view wraps a RecyclerView as its first child. Only the rows currently laid out
        // are read, not the adapter's full count.
        RecyclerView recycler = (RecyclerView) ((ViewGroup) list).getChildAt(0);
        List<String> rows = new ArrayList<>();
        // Each laid-out row becomes one string, in child order.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(texts(recycler.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Walks the row depth first, concatenating every TextView's text. A hidden TextView adds
     * nothing, so visible "A", hidden "B" and visible "C" give "AC". Visibility is checked only on
     * TextViews, not on the groups around them.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder out = new StringBuilder();
        // Views that are neither a TextView nor a ViewGroup add an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * The content frame holds the activity's own layout, without the window decor.
     */
    private static View root(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
