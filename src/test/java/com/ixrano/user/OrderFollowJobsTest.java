/*
 * Robolectric tests of the member app's order screens, run against a scripted backend. Each test
 * logs in, creates orders with request posts, and moves them through the courier's steps with
 * backend hooks. It then drives the list, search, detail, cancel, evaluation, complaint, map and
 * share screens, and checks shown text, toasts, dialogs and started intents. The private helpers
 * at the end reach the RecyclerView inside each tab's fragment and shift row indexes past a header
 * row. They also search a view tree for visible text.
 */
package com.ixrano.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ixrano.user.activities.order.CancelOrderActivity;
import com.ixrano.user.activities.order.EvaluateActivity;
import com.ixrano.user.activities.order.EvaluationCompletedActivity;
import com.ixrano.user.activities.order.MyOrderActivity;
import com.ixrano.user.activities.order.OrderInfoActivity;
import com.ixrano.user.activities.order.SearchListActivity;
import com.ixrano.user.activities.order.SurePayActivity;
import com.ixrano.user.activities.other.ComplainActivity;
import com.ixrano.user.activities.other.CrowdPositionActivity;
import com.ixrano.user.activities.other.ShowImageActivity;
import com.ixrano.user.adapter.OrderListTitleAdapter;
import com.ixrano.user.dialog.PasswordDialog;
import com.ixrano.user.model.request.ChoicepaytypeRequest;
import com.ixrano.user.model.request.EvaluateRequest;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.request.OrderRequest;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.view.EvaluateView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following, cancelling, evaluating and sharing orders (jobs D1–D12). */
public class OrderFollowJobsTest extends AppTestBase {
    /**
     * Courier phone passed to every acceptOrder here; the progress test expects it again in the
     * call dialog and in the dial intent's tel: URI.
     */
    private static final String COURIER = "13700000009";

    @Test
    public void myOrdersShowEachStepOfTheCourier() {
        loginAs("13800000001");
        String id = paidOrder();
        MyOrderActivity orders = launch(MyOrderActivity.class);
        RecyclerView all = list(orders, 0);
        assertEquals("待接单", text(row(all, 0), R.id.tv_status));
        backend.acceptOrder(id, "王师傅", COURIER, 31.23, 121.47);
        // Each backend step is followed by a pull-down, so the list's status text is read again
        // from the backend rather than from the first load.
        pullDown(all);
        assertEquals("待取件", text(row(all, 0), R.id.tv_status));
        backend.pickUpOrder(id, backend.baseUrl() + "files/banner-1.png", "123456");
        pullDown(all);
        assertEquals("配送中", text(row(all, 0), R.id.tv_status));
        backend.deliverOrder(id, true);
        pullDown(all);
        assertEquals("已完成", text(row(all, 0), R.id.tv_status));
        // On a finished order the row's R.id.cancel button carries the 评价 label, which is why
        // evaluationFromTheList clicks that id.
        assertEquals("评价", text(row(all, 0), R.id.cancel));

        row(all, 0).performClick();
        Activity detail = follow();
        assertEquals(OrderInfoActivity.class, detail.getClass());
        assertTrue(shown(detail.getWindow().getDecorView(), "订单已送达，感谢您的使用"));
    }

    @Test
    public void eachRowShowsTheActionItsOrderAllowsAndTabsFilter() {
        loginAs("13800000001");
        String cancelled = placeOrder();
        post(orderRequest(cancelled), "order.cancel");
        String done = paidOrder();
        backend.acceptOrder(done, "王师傅", COURIER, 31.23, 121.47);
        backend.pickUpOrder(done, "", "123456");
        backend.deliverOrder(done, false);
        String unpaid = placeOrder();
        MyOrderActivity orders = launch(MyOrderActivity.class);
        RecyclerView all = list(orders, 0);
        // Rows come newest first: row 0 is the unpaid order placed last, row 1 the delivered one,
        // row 2 the cancelled one. Only the unpaid row shows both the cancel and the pay buttons.
        View row = row(all, 0);
        assertEquals("取消订单", text(row, R.id.cancel));
        assertEquals(View.VISIBLE, row.findViewById(R.id.fukuang).getVisibility());
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.fukuang).getVisibility());

        row.findViewById(R.id.fukuang).performClick();
        Intent pay = nextStarted();
        assertEquals(SurePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("orderId"));

        ((ViewPager) orders.findViewById(R.id.viewpager_order)).setCurrentItem(3);
        settle();
        RecyclerView finished = list(orders, 3);
        // getItemCount() - 1 leaves out the header row, so the finished tab holds exactly the one
        // delivered order.
        assertEquals(1, finished.getAdapter().getItemCount() - 1);
        assertEquals("已完成", text(row(finished, 0), R.id.tv_status));
    }

    @Test
    public void pagingAddsTheNextPageAndEachReturnStartsAgain() {
        loginAs("13800000001");
        String newest = null;
        for (int i = 0; i < 11; i++) {
            newest = placeOrder();
        }
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        settle();
        RecyclerView all = list(screen.get(), 0);
        assertEquals(10, all.getAdapter().getItemCount() - 1);
        // The newest order is cancelled behind the screen's back, so the row's cancel is refused
        // by the backend. The list must keep its first page, and the next pull-up must still add
        // the eleventh order.
        post(orderRequest(newest), "order.cancel");
        row(all, 0).findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
        assertEquals("当前订单状态不能取消", toast());
        pullUp(all);
        assertEquals(11, all.getAdapter().getItemCount() - 1);
        // Coming back to the screen starts paging again from the first page of 10, dropping the
        // loaded second page.
        screen.pause().stop().restart().start().resume();
        settle();
        assertEquals(10, all.getAdapter().getItemCount() - 1);
        pullUp(all);
        assertEquals(11, all.getAdapter().getItemCount() - 1);
        // Leaving the tab and returning to it also reloads from the first page.
        ViewPager pager = screen.get().findViewById(R.id.viewpager_order);
        pager.setCurrentItem(1);
        settle();
        pager.setCurrentItem(0);
        settle();
        assertEquals(10, all.getAdapter().getItemCount() - 1);
        // The pull-down refresh fails, yet the loaded rows and the paging state survive, so the
        // following pull-up still yields 11.
        backend.failNext("order.get_list");
        pullDown(all);
        pullUp(all);
        assertEquals(11, all.getAdapter().getItemCount() - 1);
    }

    @Test
    public void cancelFromTheListThenGiveTheReason() {
        loginAs("13800000001");
        String id = paidOrder();
        MyOrderActivity orders = launch(MyOrderActivity.class);
        row(list(orders, 0), 0).findViewById(R.id.cancel).performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The list's confirm text ends with an ASCII '?', while the detail screen's text ends with
        // a full-width '？'; shown() needs an exact match.
        assertTrue(shown(confirm.getWindow().getDecorView(), "确定要取消订单吗?"));
        confirm.findViewById(R.id.confirm_ok).performClick();
        settle();
        CancelOrderActivity cause = (CancelOrderActivity) follow();
        RadioGroup reasons = cause.findViewById(R.id.gadiogroup);
        // The cancel-reason screen offers five reason buttons; the first is picked and a remark is
        // typed, and the backend stores that remark as the reason.
        assertEquals(5, reasons.getChildCount());
        reasons.getChildAt(0).performClick();
        type(cause, R.id.remark, "改天再寄");
        click(cause, R.id.btn_sure);
        assertEquals("取消原因提交成功", toast());
        assertTrue(cause.isFinishing());
        assertEquals("改天再寄", backend.cancelReason(id));
        // list(orders, 0) is looked up again so the check reads the tab's current RecyclerView
        // after the refresh.
        pullDown(list(orders, 0));
        assertEquals("已取消", text(row(list(orders, 0), 0), R.id.tv_status));
    }

    @Test
    public void aPickedUpOrderAsksForTheCancelPassword() {
        loginAs("13800000001");
        String id = paidOrder();
        backend.acceptOrder(id, "王师傅", COURIER, 31.23, 121.47);
        // Once picked up, the order carries the cancel password 123456, which the dialog below
        // must be given.
        backend.pickUpOrder(id, "", "123456");
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        settle();
        MyOrderActivity orders = screen.get();
        row(list(orders, 0), 0).findViewById(R.id.cancel).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
        // Confirming a picked-up order opens no screen yet; it opens the password dialog fragment
        // tagged pwdDialog2 instead.
        assertNull(nextStarted());
        PasswordDialog password = (PasswordDialog) orders.getFragmentManager().findFragmentByTag("pwdDialog2");
        // The password dialog's window must be as wide as the order screen.
        assertEquals(orders.getWindow().getDecorView().getWidth(), password.getDialog().getWindow().getDecorView().getWidth());
        TextView box = password.getDialog().findViewById(R.id.password_text);
        // Setting six digits and settling is enough to submit; no button is pressed. A wrong code
        // shows a toast and empties the box.
        box.setText("000000");
        settle();
        assertEquals("取消密码错误", toast());
        assertEquals("", box.getText().toString());
        // The second attempt goes through the same dialog, so the earlier box reference is still
        // the field that gets checked.
        row(list(orders, 0), 0).findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
        box.setText("123456");
        settle();
        // Only the right password leads on to the cancel-reason screen.
        assertEquals(CancelOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.pause().stop().restart().start().resume();
        settle();
        // After the return reload, the one order in the all tab shows as cancelled.
        assertEquals(1, list(orders, 0).getAdapter().getItemCount() - 1);
        assertEquals("已取消", text(row(list(orders, 0), 0), R.id.tv_status));
    }

    @Test
    public void searchFindsAnOrderAndCancelsIt() {
        loginAs("13800000001");
        String id = paidOrder();
        placeOrder();
        SearchListActivity search = launch(SearchListActivity.class);
        click(search, R.id.search_btn);
        // Searching with an empty field is refused with a toast before any request.
        assertEquals("请输入搜索内容", toast());
        type(search, R.id.search_edit, id);
        click(search, R.id.search_btn);
        RecyclerView found = inner(search.findViewById(R.id.order_list));
        // Two orders exist, but searching by the paid order's id lists only that one.
        assertEquals(1, found.getAdapter().getItemCount() - 1);
        row(found, 0).findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
        CancelOrderActivity cause = (CancelOrderActivity) follow();
        cause.<RadioGroup>findViewById(R.id.gadiogroup).getChildAt(0).performClick();
        click(cause, R.id.btn_sure);
        assertEquals("取消原因提交成功", toast());
        // Searching again refreshes the same list in place, so found shows the new status.
        click(search, R.id.search_btn);
        assertEquals("已取消", text(row(found, 0), R.id.tv_status));
    }

    @Test
    public void orderDetailShowsThePayBarTheCourierAndThePickupPhoto() {
        loginAs("13800000001");
        String unpaid = placeOrder();
        Activity detail = detail(unpaid);
        // An unpaid order shows the pay bar, with a countdown whose text starts with the
        // remaining-time label.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.next_layout).getVisibility());
        assertTrue(text(detail.getWindow().getDecorView(), R.id.djs).startsWith("支付剩余时间："));
        click(detail, R.id.btn_pay);
        Intent pay = nextStarted();
        assertEquals(SurePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("orderId"));

        String id = paidOrder();
        backend.acceptOrder(id, "王师傅", COURIER, 31.23, 121.47);
        String photo = backend.baseUrl() + "files/banner-1.png";
        backend.pickUpOrder(id, photo, "123456");
        detail = detail(id);
        assertEquals(View.GONE, detail.findViewById(R.id.next_layout).getVisibility());
        assertTrue(shown(detail.getWindow().getDecorView(), "王师傅"));
        click(detail, R.id.dianhua);
        // Denial is simulated by handing the last permission request code back with
        // PERMISSION_DENIED; the screen must answer with the manual-permission toast.
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals("请到权限管理软件中手动打开拨打电话权限", toast());
        ViewGroup rows = detail.findViewById(R.id.layout2);
        // The second row of layout2 holds the pickup photo; tapping its value opens
        // ShowImageActivity with the photo URL as "url".
        rows.getChildAt(1).findViewById(R.id.value).performClick();
        assertEquals(photo, ((ShowImageActivity) follow()).getIntent().getStringExtra("url"));
    }

    /** D5: a reload counts the pay time down afresh, alone, and closing the detail stops the count. */
    @Test
    public void payCountdownRestartsOnReloadAndStopsWithTheScreen() {
        loginAs("13800000001");
        String unpaid = placeOrder();
        ActivityController<OrderInfoActivity> screen = Robolectric.buildActivity(OrderInfoActivity.class,
                intent(OrderInfoActivity.class).putExtra("order_id", unpaid).putExtra("order_sn", "sn" + unpaid)).setup();
        settle();
        TextView djs = screen.get().findViewById(R.id.djs);
        // After 60.5 s the first countdown ticks half a second out of step with a reload made now.
        pass(60_500);
        screen.pause().resume();
        settle();
        String shown = djs.getText().toString();
        // In this 700 ms window a leftover first timer would already have ticked once, so
        // unchanged text shows only the new count runs.
        pass(700);
        assertEquals(shown, djs.getText().toString());
        screen.pause().stop().destroy();
        // Two seconds after destroy the text is still the same, so no timer outlives the screen.
        pass(2_000);
        assertEquals(shown, djs.getText().toString());
    }

    @Test
    public void progressListsEachStepAndCallsTheCourier() {
        loginAs("13800000001");
        String id = paidOrder();
        backend.acceptOrder(id, "王师傅", COURIER, 31.23, 121.47);
        Activity detail = detail(id);
        RecyclerView steps = inner(detail.findViewById(R.id.ptr_orderprogress));
        // Index -1 makes row() read adapter position 0, because the progress list has no header
        // row.
        assertEquals("配送员王师傅已接单，正在前往取件", text(row(steps, -1), R.id.tv_title));
        // One refresh fails and the next succeeds after pickup. The list then shows four steps,
        // with the pickup step first.
        backend.failNext("order.get_schedule");
        pullDown(steps);
        backend.pickUpOrder(id, "", "123456");
        pullDown(steps);
        assertEquals("配送员已取件，正在配送", text(row(steps, -1), R.id.tv_title));
        assertEquals(4, steps.getAdapter().getItemCount());

        // With CALL_PHONE already granted, the phone tap goes straight to a confirm dialog, and OK
        // starts ACTION_CALL to the courier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(steps, -1).findViewById(R.id.tv_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(shown(call.getWindow().getDecorView(), COURIER));
        call.findViewById(R.id.confirm_ok).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + COURIER, dial.getDataString());
    }

    /** D7: without WeChat the share says so; with it, the page goes to WeChat with its link, title and scene. */
    @Test
    public void shareHandsWeChatThePageOrSaysItIsNotInstalled() {
        loginAs("13800000001");
        Activity detail = detail(placeOrder());
        click(detail, R.id.ll_submit);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_wechat).performClick();
        // Without WeChat the share dialog closes and only the toast appears.
        assertEquals("您还未安装微信客户端", toast());
        assertFalse(share.isShowing());

        // The property is set only around the second share, and cleared in finally so later tests
        // run without it.
        System.setProperty("wechat.installed", "true");
        try {
            click(detail, R.id.ll_submit);
            ShadowDialog.getLatestDialog().findViewById(R.id.share_moments).performClick();
        } finally {
            System.clearProperty("wechat.installed");
        }
        // The request WeChat was handed is read back from WXAPIFactory.lastRequest; the moments
        // button must choose the timeline scene.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertEquals(detail.getString(R.string.app_name), sent.message.title);
        assertEquals("http://m.shop.example/post/preshare.html", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }

    @Test
    public void detailActionsCancelWithAReasonTypeAndOpenTheEvaluation() {
        loginAs("13800000001");
        String id = paidOrder();
        OrderInfoActivity detail = detail(id);
        // The detail's click(3) opens the cancel confirmation. Its cancel button then leads to a
        // five-entry cancel-type list instead of closing.
        detail.click(3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shown(confirm.getWindow().getDecorView(), "确定要取消订单吗？"));
        confirm.findViewById(R.id.confirm_cancel).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_type);
        assertEquals(5, types.getAdapter().getCount());
        // Picking the entry at index 3 cancels the order, and the reloaded detail shows the
        // courier-requested cancel text.
        types.performItemClick(types.getChildAt(3), 3, 0);
        settle();
        assertEquals("取消订单成功", toast());
        assertTrue(shown(detail(id).getWindow().getDecorView(), "订单已取消（配送员要求取消）"));

        String done = deliveredOrder();
        detail = detail(done);
        // On a delivered order, click(5) opens the evaluation form while no comment exists. After
        // order.comment it opens the finished evaluation with the order id as "value".
        detail.click(5);
        assertEquals(EvaluateActivity.class.getName(), nextStarted().getComponent().getClassName());
        post(new EvaluateRequest(done, 5, 5, 5, "很好"), "order.comment");
        detail = detail(done);
        detail.click(5);
        Intent view = nextStarted();
        assertEquals(EvaluationCompletedActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(done, view.getStringExtra("value"));
    }

    @Test
    public void courierPositionShowsOnTheMap() {
        loginAs("13800000001");
        String id = paidOrder();
        backend.acceptOrder(id, "王师傅", COURIER, 31.2301, 121.4702);
        CrowdPositionActivity map = launch(CrowdPositionActivity.class,
                intent(CrowdPositionActivity.class).putExtra("order_id", id).putExtra("crowd_id", "1"));
        MapView view = map.findViewById(R.id.mapView_rount);
        // The first map overlay is the courier marker, placed at the coordinates given to
        // acceptOrder to within 1e-6.
        Marker marker = (Marker) view.getMap().getOverlays().get(0);
        assertEquals(31.2301, marker.getPosition().latitude, 1e-6);
        assertEquals(121.4702, marker.getPosition().longitude, 1e-6);
    }

    @Test
    public void evaluateADeliveredOrderFromTheList() {
        loginAs("13800000001");
        String id = deliveredOrder();
        EvaluateActivity evaluate = evaluationFromTheList();
        ((ViewGroup) evaluate.findViewById(R.id.evaluate_view_ps)).getChildAt(4).performClick();
        type(evaluate, R.id.et_evaluate, "送得很快");
        click(evaluate, R.id.btn_submit);
        assertEquals("评价成功，感谢您的评价", toast());
        // Only the fifth star of the speed row is clicked. The stored comment has speed 5, while
        // attitude and quality stay at 3, and the screen finishes with result code 1100.
        assertEquals(1100, shadowOf(evaluate).getResultCode());
        assertTrue(evaluate.isFinishing());
        String comment = post(new OrderInfoReq(id), "order.get_comment_info").getData().toString();
        assertTrue(comment, comment.contains("\"speed\":\"5\"") && comment.contains("\"attitude\":\"3\"")
                && comment.contains("\"quality\":\"3\"") && comment.contains("送得很快"));
    }

    @Test
    public void evaluationNeedsTheOrderAndText() {
        loginAs("13800000001");
        launch(EvaluateActivity.class);
        // Opening the form with no order extra is refused with a toast.
        assertEquals("没有获取到订单的编号", toast());
        String id = deliveredOrder();
        EvaluateActivity evaluate = launch(EvaluateActivity.class, intent(EvaluateActivity.class).putExtra("value", id + "_50"));
        // Text of spaces only counts as empty: submission is refused and the screen stays open.
        type(evaluate, R.id.et_evaluate, "  ");
        click(evaluate, R.id.btn_submit);
        assertEquals("请填写您的评价", toast());
        assertFalse(evaluate.isFinishing());
    }

    @Test
    public void viewTheEvaluation() {
        loginAs("13800000001");
        String id = deliveredOrder();
        post(new EvaluateRequest(id, 4, 5, 3, "不错"), "order.comment");
        EvaluationCompletedActivity view = launch(EvaluationCompletedActivity.class,
                intent(EvaluationCompletedActivity.class).putExtra("value", id));
        // The score shown is the mean of the three ratings: (4 + 5 + 3) / 3 = 4.0.
        assertEquals("4.0分", text(view.getWindow().getDecorView(), R.id.tv_show_score));
        assertEquals(4, stars(view.findViewById(R.id.evaluate_view_ps)));
        assertEquals(5, stars(view.findViewById(R.id.evaluate_view_fw)));
        assertEquals(3, stars(view.findViewById(R.id.evaluate_view_zl)));
        click(view, R.id.tv_complain);
        assertEquals(id, ((ComplainActivity) follow()).getIntent().getStringExtra("value"));
    }

    @Test
    public void complainAboutAnOrderFromTheEvaluation() {
        loginAs("13800000001");
        deliveredOrder();
        EvaluateActivity evaluate = evaluationFromTheList();
        click(evaluate, R.id.tv_complain);
        ComplainActivity complain = (ComplainActivity) follow();
        // An empty complaint is refused with a toast before the typed one succeeds and closes the
        // screen.
        click(complain, R.id.btn_complain);
        assertEquals("请输入投诉内容", toast());
        type(complain, R.id.et_complain, "配送员态度不好");
        click(complain, R.id.btn_complain);
        assertEquals("投诉成功", toast());
        assertTrue(complain.isFinishing());
    }

    /** Places an order and pays it by balance, after a recharge by Alipay that the backend hook completes. */
    private String paidOrder() {
        // The balance is topped up first through a pay.add of "100" that the backend hook
        // completes. Then the order is paid with choice_pay_type, which must return errcode 10000
        // before the id is returned.
        String id = placeOrder();
        post(new PayRequest("100", "2", "add_fee", "", "2"), "pay.add");
        backend.completePayment(backend.lastPaySn());
        assertEquals(10000, post(new ChoicepaytypeRequest(id, null, "254"), "order.choice_pay_type").getErrcode());
        return id;
    }

    /**
     * The order goes through accept, pickup with no photo and delivery, in that order, because
     * each backend step follows the one before.
     */
    private String deliveredOrder() {
        String id = paidOrder();
        backend.acceptOrder(id, "王师傅", COURIER, 31.23, 121.47);
        backend.pickUpOrder(id, "", "123456");
        backend.deliverOrder(id, true);
        return id;
    }

    /**
     * Only the order id is set; the tests use this request for order.cancel posts.
     */
    private static OrderRequest orderRequest(String id) {
        OrderRequest request = new OrderRequest();
        request.setOrder_id(id);
        return request;
    }

    /** Opens the evaluation from the "评价" button of the newest order in my orders. */
    private EvaluateActivity evaluationFromTheList() {
        // The newest order's R.id.cancel button is its 评价 action, so this works only when that
        // order is delivered and not yet rated.
        row(list(launch(MyOrderActivity.class), 0), 0).findViewById(R.id.cancel).performClick();
        return (EvaluateActivity) follow();
    }

    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * The detail screen gets order_id and an order_sn made from "sn" plus the id.
     */
    private OrderInfoActivity detail(String id) {
        return launch(OrderInfoActivity.class, intent(OrderInfoActivity.class)
                .putExtra("order_id", id).putExtra("order_sn", "sn" + id));
    }

    private RecyclerView list(MyOrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.viewpager_order);
        // The tab's fragment comes from the pager adapter's fragment map, so that tab must already
        // have been created, as tab 3 is after setCurrentItem.
        return inner(((OrderListTitleAdapter) pager.getAdapter()).getFragmentMap().get(tab).getView().findViewById(R.id.order_list));
    }

    private static RecyclerView inner(View ptr) {
        // The RecyclerView is taken as the PtrRecyclerView's first child.
        return (RecyclerView) ((PtrRecyclerView) ptr).getChildAt(0);
    }

    /** The row of the given order (the order lists start with a header row); -1 is the first row of a list without one. */
    private View row(RecyclerView list, int index) {
        // Adapter position is index + 1 to skip the header row. A row not yet bound, such as one
        // off screen, is scrolled to and laid out before the second lookup.
        if (list.findViewHolderForAdapterPosition(index + 1) == null) {
            list.scrollToPosition(index + 1);
            settle();
        }
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private static int stars(EvaluateView view) {
        int n = 0;
        // Each selected child counts as one star, so the result is the rating shown.
        for (int i = 0; i < view.getChildCount(); i++) {
            n += view.getChildAt(i).isSelected() ? 1 : 0;
        }
        return n;
    }

    private static boolean shown(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so hidden text never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The match is exact on the full text. Children are searched depth-first, and the first
        // hit ends the search.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
