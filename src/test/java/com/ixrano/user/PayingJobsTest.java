/*
 * Robolectric tests that drive the app's payment screens (order confirm, order pay, added-weight
 * pay, pay result and weight-change records) against the backend reached through post and the
 * backend object. Each test logs in, recharges the balance where it needs funds, places an order,
 * and then launches a screen or follows one. It picks a pay method by its label in the lv_pay
 * list, clicks, and checks both the screen and the order state read back from the server. The
 * helpers at the end build each screen's intent with the extra keys that screen reads. order and
 * balance post a fresh query on every call, so an assert made after a click sees the server's
 * state after that click. The WeChat checks swap App's api field by reflection, and one test posts
 * an Alipay answer straight into the confirm screen's handler.
 */
package com.ixrano.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.order.AddWeightActivity;
import com.ixrano.user.activities.order.AddWeightPayActivity;
import com.ixrano.user.activities.order.FareIncreaseActivity;
import com.ixrano.user.activities.order.OrderInfoActivity;
import com.ixrano.user.activities.order.OrderStatusActivity;
import com.ixrano.user.activities.order.PayActivity;
import com.ixrano.user.activities.order.SurePayActivity;
import com.ixrano.user.common.App;
import com.ixrano.user.crypto.PayResult;
import com.ixrano.user.model.request.ChoicepaytypeRequest;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.model.request.UpdateWeightReq;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.model.response.OrderInfoResp;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.view.wheel.WheelView;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PayingJobsTest extends AppTestBase {

    /** C1: the confirm screen the home screen opens pays a new order from the balance, which drops by the order's price. */
    @Test
    public void confirmScreenPaysNewOrderByBalance() {
        // Each test logs in under its own id, so the balance asserts start only from what that
        // test itself recharged.
        loginAs("13800000101");
        recharge("50");
        String orderId = placeOrder();
        // The price is read from the server rather than fixed, so the expected balance is
        // computed: a price of "12.50" makes the last assert expect String.format("%.2f", 37.5),
        // that is "37.50".
        String price = order(orderId).getPay_price();
        SurePayActivity pay = surePay(orderId);
        assertEquals("¥" + price, shown(pay, R.id.price));
        // Only the prefix is matched, because the seconds shown right after launch vary while the
        // minute part is expected to read 29.
        assertTrue(shown(pay, R.id.djs), shown(pay, R.id.djs).startsWith("支付剩余时间：29分"));
        choose(pay, "余额");
        click(pay, R.id.btn_pay);
        assertTrue(pay.isFinishing());
        // follow() is asserted to land on the order detail screen, so a balance payment both
        // closes the confirm screen and opens the detail.
        assertSame(OrderInfoActivity.class, follow().getClass());
        assertEquals("待接单", order(orderId).getOrder_status_title());
        assertEquals("余额支付", order(orderId).getPay_type_title());
        assertEquals(String.format("%.2f", 50 - Double.parseDouble(price)), balance());
    }

    /** C1: pay waits for the confirm screen's order; each return to the screen keeps one pay list and one countdown, which stops once the screen is closed. */
    @Test
    public void confirmScreenWaitsForItsOrderAndKeepsOneListAndCountdown() {
        loginAs("13800000113");
        recharge("50");
        String orderId = placeOrder();
        // The first order.get_order fails, so the screen comes up without its order, and the pay
        // click below must not pay anything.
        backend.failNext("order.get_order");
        // Built with a controller instead of launch so the test can later drive pause, resume,
        // stop and destroy itself.
        ActivityController<SurePayActivity> screen = Robolectric.buildActivity(SurePayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SurePayActivity.class).putExtra("orderId", orderId)).setup();
        settle();
        SurePayActivity pay = screen.get();
        ((CheckBox) pay.findViewById(R.id.checkbox)).setChecked(true);
        choose(pay, "余额");
        click(pay, R.id.btn_pay);
        // The order is still unpaid, because pay has no loaded order to act on.
        assertEquals("待支付", order(orderId).getOrder_status_title());
        // Two pause/resume rounds re-enter the screen; afterwards the pay-type container must
        // still hold exactly one child, not one per resume.
        screen.pause().resume().pause().resume();
        settle();
        assertEquals(1, ((ViewGroup) pay.findViewById(R.id.ll_pay_type)).getChildCount());
        String left = shown(pay, R.id.djs);
        screen.pause().stop().destroy();
        // After destroy, 5000 ms of time pass; an unchanged countdown text shows the timer stopped
        // with the screen.
        pass(5000);
        assertEquals(left, shown(pay, R.id.djs));
    }

    /** C1, C3, C4: on the confirm screen WeChat is not there, Alipay answers unpaid and back asks first; the order stays unpaid each way. */
    @Test
    public void confirmScreenLeavesOrderUnpaidByWechatAlipayOrBack() {
        loginAs("13800000102");
        String orderId = placeOrder();
        SurePayActivity pay = surePay(orderId);
        choose(pay, "微信");
        click(pay, R.id.btn_pay);
        // The toast appears and the screen stays open, since the test environment has no WeChat
        // for the app to hand off to.
        assertEquals("没有安装微信", toast());
        assertFalse(pay.isFinishing());
        choose(pay, "支付宝");
        click(pay, R.id.btn_pay);
        // The Alipay answer arrives asynchronously, so the test waits for the screen to close
        // before following it.
        waitUntil(pay::isFinishing);
        // The confirm screen is opened with "orderId", but the screen it starts receives the id
        // under "order_id".
        assertEquals(orderId, follow().getIntent().getStringExtra("order_id"));
        assertEquals("待支付", order(orderId).getOrder_status_title());

        SurePayActivity again = surePay(orderId);
        again.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单还没有支付完成，是否确定退出", dialogText(dialog));
        // Only after OK on the leave prompt does the screen finish; the extras of the started
        // activity are then checked as passed.
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertTrue(again.isFinishing());
        Intent next = nextStarted();
        assertEquals(22, next.getIntExtra("clear", 0));
        assertEquals(orderId, next.getStringExtra("order_id"));
        assertEquals("待支付", order(orderId).getOrder_status_title());
    }

    /** C2, C3: the pay screen of an existing order (as the detail screen opens it): Alipay ends on the failure screen, balance on the success screen. */
    @Test
    public void payScreenPaysExistingOrder() {
        loginAs("13800000103");
        String orderId = placeOrder();
        String price = order(orderId).getPay_price();
        OrderInfoActivity info = orderInfo(orderId);
        // On the detail screen click(1) opens the pay screen, while click(2) opens the add-weight
        // screen in addWeightToPaidOrder.
        info.click(1);
        Activity pay = follow();
        // The total shown is the order's common_pay_price, not pay_price.
        assertEquals(order(orderId).getCommon_pay_price(), shown(pay, R.id.tv_total));
        choose(pay, "支付宝");
        click(pay, R.id.btn_submit);
        waitUntil(pay::isFinishing);
        Activity result = follow();
        assertEquals("支付失败", shown(result, R.id.tv_success));
        assertEquals("待支付", order(orderId).getOrder_status_title());

        // Funds are added only after the failed Alipay try, and the same detail screen then opens
        // a fresh pay screen for the retry.
        recharge("50");
        info.click(1);
        Activity retry = follow();
        choose(retry, "余额");
        click(retry, R.id.btn_submit);
        assertEquals("支付成功", shown(follow(), R.id.tv_success));
        assertEquals("余额支付", order(orderId).getPay_type_title());
        assertEquals(String.format("%.2f", 50 - Double.parseDouble(price)), balance());
    }

    /** C4: the WeChat hand-off stops on each of its checks: no WeChat, a WeChat too old to pay, no WeChat client at all. */
    @Test
    public void wechatHandOffStopsOnItsChecks() throws Exception {
        loginAs("13800000104");
        String orderId = placeOrder();
        Activity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("order_id", orderId).putExtra("enterType", "1"));
        choose(pay, "微信");
        click(pay, R.id.btn_submit);
        assertEquals("没有安装微信", toast());
        // The handler returns true only when the method is isWXAppInstalled and false for every
        // other call, so the installed check passes and the next check stops with the version
        // toast.
        weChat((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("isWXAppInstalled")));
        click(pay, R.id.btn_submit);
        assertEquals("当前版本不支持支付功能", toast());
        // A null api reaches the third check, which asks the member to clear the cache and log in
        // again.
        weChat(null);
        click(pay, R.id.btn_submit);
        assertEquals("请清除缓存重新登录", toast());
        assertFalse(pay.isFinishing());
        assertEquals("待支付", order(orderId).getOrder_status_title());
    }

    /** C5: the result screen for a paid or unpaid order and for a recharge, with its two buttons. */
    @Test
    public void resultScreenShowsOrderAndRechargeResults() {
        loginAs("13800000105");
        recharge("50");
        // status(tag, type, ...) is read by these asserts as tag 1 for success and 2 for failure,
        // and type 1 for an order and 2 for a recharge.
        Activity paid = status(1, 1, "7", "20260101100007");
        assertEquals("支付成功", shown(paid, R.id.tv_success));
        assertEquals("20260101100007", shown(paid, R.id.tv_show_orderid));
        click(paid, R.id.btn_chakandingdan);
        // The view-order button passes on the order id given to the screen and closes it.
        assertEquals("7", nextStarted().getStringExtra("order_id"));
        assertTrue(paid.isFinishing());

        Activity failed = status(2, 1, null, null);
        assertEquals("您的订单由于某些原因未能支付成功在我的订单内可以重新进行支付", shown(failed, R.id.tv_message));
        click(failed, R.id.btn_chakandingdan);
        // With no order id the same button starts nothing, and the screen stays.
        assertNull(nextStarted());
        assertFalse(failed.isFinishing());

        Activity recharged = status(1, 2, null, null);
        assertEquals("充值成功", shown(recharged, R.id.tv_success));
        assertEquals("账户余额：", shown(recharged, R.id.tv_orderid));
        // The recharge of 50 made at the start of this test shows as "50.00元".
        assertEquals("50.00元", shown(recharged, R.id.tv_show_orderid));
        assertEquals(View.GONE, recharged.findViewById(R.id.btn_chakandingdan).getVisibility());
        assertEquals("充值失败", shown(status(2, 2, null, null), R.id.tv_success));
        click(recharged, R.id.btn_back);
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("success", home.getStringExtra("success"));
    }

    /** C6: adding weight to a paid order, as the detail screen opens it, leads to paying the price of the added weight. */
    @Test
    public void addWeightToPaidOrder() {
        loginAs("13800000106");
        String orderId = paidOrder();
        App.getInstance().min_kg = 1; // as the home screen leaves them from order.config
        App.getInstance().max_kg = 30;
        orderInfo(orderId).click(2);
        Activity add = follow();
        // paidOrder leaves the order at 1 kg.
        assertEquals("1公斤", shown(add, R.id.tv_show_old_weight));
        click(add, R.id.btn_submit);
        // Submitting before any weight is picked only toasts.
        assertEquals("请选择添加的重量", toast());
        click(add, R.id.rl_new_weight);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.weight_wheel)).setCurrentItem(1);
        wheel.findViewById(R.id.tv_submit).performClick();
        assertEquals("2公斤", shown(add, R.id.tv_show_new_weight));
        click(add, R.id.btn_submit);
        Activity pay = follow();
        assertSame(AddWeightPayActivity.class, pay.getClass());
        // The 2 kg added here is priced at "4.00" on the added-weight pay screen.
        assertEquals("4.00", shown(pay, R.id.tv_price));
    }

    /** C7: paying for added weight: Alipay ends on the failure screen, then the balance pays it and the order weighs more. */
    @Test
    public void payForAddedWeight() {
        loginAs("13800000107");
        String orderId = paidOrder();
        // The weight change is made on the server directly; its answer supplies the order_sn and
        // change-log id that the added-weight pay screen reads from its intent.
        JsonObject change = post(new UpdateWeightReq(orderId, "2"), "order.update_add_weight").getData().getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddWeightPayActivity.class).putExtra("weight", "2")
                .putExtra("order_id", orderId).putExtra("order_sn", change.get("order_sn").getAsString())
                .putExtra("order_member_change_log_id", change.get("order_member_change_log_id").getAsString())
                .putExtra("add_weight_price", "4.00");
        Activity pay = launch(AddWeightPayActivity.class, intent);
        choose(pay, "支付宝");
        click(pay, R.id.btn_pay);
        waitUntil(pay::isFinishing);
        assertEquals("支付失败", shown(follow(), R.id.tv_success));
        // A failed Alipay payment leaves the weight at 1.
        assertEquals("1", order(orderId).getWeight());

        // The balance is read first because paidOrder has already spent part of the 50 recharged.
        String before = balance();
        // The same intent relaunches the screen for the retry.
        Activity retry = launch(AddWeightPayActivity.class, intent);
        choose(retry, "余额");
        click(retry, R.id.btn_pay);
        assertEquals("支付成功", shown(follow(), R.id.tv_success));
        // 1 kg plus the 2 kg paid for gives 3.
        assertEquals("3", order(orderId).getWeight());
        assertEquals(String.format("%.2f", Double.parseDouble(before) - 4), balance());
    }

    /** C8: the weight-change records of an order, paid and unpaid; an order without any says so. */
    @Test
    public void weightChangeRecordsAreListed() {
        loginAs("13800000108");
        String orderId = paidOrder();
        // Leaves one unpaid change record of 2 kg on the order.
        post(new UpdateWeightReq(orderId, "2"), "order.update_add_weight");
        Activity records = launch(FareIncreaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), FareIncreaseActivity.class)
                .putExtra("order_id", orderId));
        ViewGroup rows = records.findViewById(R.id.fare_increase);
        assertEquals(1, rows.getChildCount());
        assertEquals("2公斤", text(rows.getChildAt(0), R.id.tv_show_weight));
        assertEquals("4.00", text(rows.getChildAt(0), R.id.tv_show_price));
        assertEquals("未支付", text(rows.getChildAt(0), R.id.tv_show_pay_type));
        // Only the length of the time text is checked, since the recorded time differs on each
        // run.
        assertEquals(16, text(rows.getChildAt(0), R.id.tv_show_time).length());

        Activity none = launch(FareIncreaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), FareIncreaseActivity.class)
                .putExtra("order_id", placeOrder()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.nodate).getVisibility());
    }

    /** Alipay's synchronous answer is read into its status and its signed result, whole. */
    @Test
    public void payResultReadsAlipayAnswer() {
        // The answer has the form resultStatus={...};memo={...};result={...}; the braces are
        // stripped, so empty result braces give "".
        PayResult unpaid = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", unpaid.getResultStatus());
        assertEquals("", unpaid.getResult());
        String signed = "partner=\"2088\"&out_trade_no=\"P1\"&success=\"true\"&sign_type=\"RSA\"&sign=\"a+b/c==\"";
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={" + signed + "}");
        assertEquals("9000", paid.getResultStatus());
        // The result comes back whole, quotes, & separators and the sign's +, / and = characters
        // included.
        assertEquals(signed, paid.getResult());
        // A null answer leaves the result null rather than throwing.
        assertNull(new PayResult(null).getResult());
    }

    /** A paid answer whose signature the Alipay key does not verify is ignored: the screen stays and the order stays unpaid. */
    @Test
    public void unverifiedAlipayAnswerIsIgnored() throws Exception {
        loginAs("13800000109");
        String orderId = placeOrder();
        SurePayActivity pay = surePay(orderId);
        // The private mHandler is reached by reflection so that an Alipay answer can be delivered
        // without an Alipay client.
        Field field = SurePayActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        ((Handler) field.get(pay)).obtainMessage(1, "resultStatus={9000};memo={};result={out_trade_no=\"P1\"&success=\"true\""
                + "&sign_type=\"RSA\"&sign=\"bm90IGEgc2lnbmF0dXJl\"}").sendToTarget();
        // settle lets the handler process the message before the asserts.
        settle();
        assertFalse(pay.isFinishing());
        assertNull(nextStarted());
        assertEquals("待支付", order(orderId).getOrder_status_title());
    }

    /** A balance smaller than the price is refused: the screen says so and stays, nothing is taken, the order stays unpaid. */
    @Test
    public void tooSmallBalanceIsRefused() {
        loginAs("13800000110");
        // A recharge of 5 is below this order's price, which the refusal below depends on.
        recharge("5");
        String orderId = placeOrder();
        SurePayActivity pay = surePay(orderId);
        choose(pay, "余额");
        click(pay, R.id.btn_pay);
        assertEquals("余额不足，请充值或选择其他支付方式", toast());
        assertFalse(pay.isFinishing());
        // The pay button is still enabled, so the member can retry after a recharge or another
        // choice.
        assertTrue(pay.findViewById(R.id.btn_pay).isEnabled());
        assertEquals("待支付", order(orderId).getOrder_status_title());
        // The balance keeps its recharged "5.00".
        assertEquals("5.00", balance());
    }

    /** No pay method chosen: the confirm and pay screens say so themselves, the added-weight pay screen hears it from the server; none leaves. */
    @Test
    public void payMethodMustBeChosen() {
        loginAs("13800000111");
        String orderId = placeOrder();
        // Launched without ticking the terms box, so the first click stops at the terms check
        // before the pay-method check.
        SurePayActivity sure = launch(SurePayActivity.class, new Intent(RuntimeEnvironment.getApplication(), SurePayActivity.class)
                .putExtra("orderId", orderId));
        click(sure, R.id.btn_pay);
        assertEquals("请勾选服务条款", toast());
        ((CheckBox) sure.findViewById(R.id.checkbox)).setChecked(true);
        click(sure, R.id.btn_pay);
        assertEquals("请选择支付方式", toast());
        Activity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("order_id", orderId).putExtra("enterType", "1"));
        // Toasts are reset so that toast() reads the pay screen's own message, not the confirm
        // screen's.
        ShadowToast.reset();
        click(pay, R.id.btn_submit);
        assertEquals("请选择支付方式", toast());

        String paid = paidOrder();
        JsonObject change = post(new UpdateWeightReq(paid, "2"), "order.update_add_weight").getData().getAsJsonObject();
        // This intent carries no weight or order_sn, and no method is chosen, so the
        // missing-method message comes from the server's answer.
        Activity weight = launch(AddWeightPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddWeightPayActivity.class)
                .putExtra("order_id", paid).putExtra("add_weight_price", "4.00")
                .putExtra("order_member_change_log_id", change.get("order_member_change_log_id").getAsString()));
        ShadowToast.reset();
        click(weight, R.id.btn_pay);
        assertEquals("请选择支付方式", toast());
        // None of the three screens closes on a missing pay method.
        assertFalse(sure.isFinishing() || pay.isFinishing() || weight.isFinishing());
        assertEquals("待支付", order(orderId).getOrder_status_title());
    }

    /** The pay screen opened without an enterType (as the old order form opens it) asks before leaving, and "继续支付" keeps it. */
    @Test
    public void payScreenAsksBeforeLeaving() {
        loginAs("13800000112");
        String orderId = placeOrder();
        // No enterType is given, and night_price_msg makes the screen show a notice dialog at
        // launch.
        Activity pay = launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("order_id", orderId).putExtra("night_price_msg", "夜间配送将加收5.00元服务费"));
        Dialog night = ShadowDialog.getLatestDialog();
        assertEquals("夜间配送将加收5.00元服务费", dialogText(night));
        // The notice is dismissed first, so the latest dialog after back is the leave prompt.
        night.findViewById(R.id.confirm_ok).performClick();
        pay.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("若暂不支付，可在30分钟内进入我的订单完成支付", dialogText(leave));
        leave.findViewById(R.id.confirm_cancel).performClick();
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        // The second back is answered on the dialog held from the first press.
        leave.findViewById(R.id.confirm_ok).performClick();
        assertTrue(pay.isFinishing());
        // Leaving starts an activity carrying success="success".
        assertEquals("success", nextStarted().getStringExtra("success"));
    }

    /**
     * The terms box is ticked because without it pay stops at the terms toast, as
     * payMethodMustBeChosen shows.
     */
    private SurePayActivity surePay(String orderId) {
        SurePayActivity pay = launch(SurePayActivity.class, new Intent(RuntimeEnvironment.getApplication(), SurePayActivity.class)
                .putExtra("orderId", orderId));
        ((CheckBox) pay.findViewById(R.id.checkbox)).setChecked(true);
        return pay;
    }

    private OrderInfoActivity orderInfo(String orderId) {
        // The detail screen also receives the order_sn, read from the server.
        return launch(OrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("order_id", orderId).putExtra("order_sn", order(orderId).getOrder_sn()));
    }

    private Activity status(int tag, int type, String orderId, String orderSn) {
        // Null order id and order_sn are passed as they are, and status(2, 1, null, null) checks
        // how the result screen handles them.
        return launch(OrderStatusActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class)
                .putExtra("tag", tag).putExtra("type", type).putExtra("order_id", orderId).putExtra("order_sn", orderSn));
    }

    /** A member's own recharge of the given amount, paid (the payment notification reaches the server). */
    private void recharge(String amount) {
        // The recharge request is posted, then completed on the backend by the last pay serial, so
        // the balance is credited before the test goes on.
        post(new PayRequest(amount, "2", "add_fee", "", ""), "pay.add");
        backend.completePayment(backend.lastPaySn());
    }

    /** An order placed and paid from the balance. */
    private String paidOrder() {
        recharge("50");
        String orderId = placeOrder();
        // The order is paid on the server with its own pay_price, without going through any
        // screen.
        post(new ChoicepaytypeRequest(orderId, order(orderId).getPay_price(), "254"), "order.choice_pay_type");
        return orderId;
    }

    /**
     * Only the list rows currently laid out as children are searched; a label not found fails the
     * test instead of silently clicking nothing.
     */
    private void choose(Activity activity, String name) {
        ListView list = activity.findViewById(R.id.lv_pay);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_pay_type_name))) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no pay method " + name);
    }

    private void weChat(IWXAPI api) throws ReflectiveOperationException {
        // App keeps its WeChat client in the private field api; weChat replaces it so each
        // hand-off check can be reached.
        Field field = App.class.getDeclaredField("api");
        field.setAccessible(true);
        field.set(App.getInstance(), api);
    }

    private OrderInfoResp order(String orderId) {
        // Every call posts a new order.get_order, so asserts see the state after the latest click.
        return JsonUtil.fromJson(post(new OrderInfoReq(orderId), "order.get_order").getData().toString(), OrderInfoResp.class);
    }

    private String balance() {
        return JsonUtil.fromJson(post(new MemberRequest(), "member.get").getData().toString(), MemberResponse.class).getBalance();
    }

    private String shown(Activity activity, int id) {
        // The search covers the whole decor view, not only the content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String dialogText(Dialog dialog) {
        // The dialog's message is read as the first child of its confirm_content container.
        return ((TextView) ((ViewGroup) dialog.findViewById(R.id.confirm_content)).getChildAt(0)).getText().toString();
    }
}
