package com.ixrano.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.CalcPayPriceReq;
import com.ixrano.user.model.request.ToPayReq;
import com.ixrano.user.model.response.CalcPayPriceResp;
import com.ixrano.user.model.response.OrderAddResponse;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.DateUtil;
import com.ixrano.user.util.JsonUtil;

import com.zhy.http.okhttp.request.RequestCall;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the backend stand-in, started afresh for each test on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0);
        backend.start();
        System.setProperty("ixrano.api.base", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        settle();
        backend.stop();
    }

    /** Runs the main looper until no request is under way and nothing is left to run now. */
    protected void settle() {
        waitUntil(() -> running() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper (and lets requests finish) until the condition holds; fails after 10 s. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 10 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's clock run on by the given time (delayed tasks run), then settles. */
    protected void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    protected <A extends Activity> A launch(Class<A> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the app started last, built as the host would build it; null when it started none. */
    protected Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drags the list down from its top, as a user pulls to refresh. */
    protected void pullDown(RecyclerView list) {
        list.scrollToPosition(0);
        settle();
        View ptr = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 400, 0));
        settle();
    }

    /** Scrolls the list from its top to its end, as a user pulls up for the next page. */
    protected void pullUp(RecyclerView list) {
        list.scrollToPosition(0);
        settle();
        list.scrollBy(0, 100_000);
        settle();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in by SMS code on the login screen, as a user would (the backend makes the member on its first login), and drops the screens it opened. */
    protected void loginAs(String phone) {
        smsLogin(launch(LoginActivity.class), phone);
        while (nextStarted() != null) {
        }
    }

    /** On an open login screen: types the phone, asks for the SMS code, types the code the backend sent, agrees and submits. */
    protected void smsLogin(LoginActivity login, String phone) {
        type(login, R.id.edit_phonenum_login, phone);
        click(login, R.id.btn_get_verification_code);
        type(login, R.id.edit_code_login, backend.lastSmsCode(phone));
        ((CheckBox) login.findViewById(R.id.hzxy_check)).setChecked(true);
        click(login, R.id.btn_submit);
    }

    /** Sends one request through the app's HttpClient and waits for its decoded reply (null when it could not be read). */
    protected CusModel post(Object request, String action) {
        final CusModel[] reply = new CusModel[1];
        final boolean[] done = new boolean[1];
        HttpClient.getInstance().postRequest(new CusModelCallback(new ResultCallback() {
            @Override
            public void success(CusModel data, String tag) {
                reply[0] = data;
                done[0] = true;
            }

            @Override
            public void fail(CusModel data, String tag) {
                reply[0] = data;
                done[0] = true;
            }
        }, action), request, action);
        waitUntil(() -> done[0]);
        return reply[0];
    }

    /** Places an order for the logged-in member with the requests the home screen sends (the quote, then order.add_order with its amounts); returns the order id. */
    protected String placeOrder() {
        ReceiverResp receiver = new ReceiverResp();
        receiver.setReceiver("李四");
        receiver.setReceiver_phone("13900000002");
        receiver.setReceiver_addr("黄浦区中山东一路1号");
        receiver.setReceiver_addr_number("外滩观景平台");
        receiver.setReceiver_addr_latitude("31.2461");
        receiver.setReceiver_addr_longitude("121.497");
        ArrayList<ReceiverResp> receivers = new ArrayList<>();
        receivers.add(receiver);
        String now = DateUtil.getNowDateTime();
        CalcPayPriceResp price = JsonUtil.fromJson(post(new CalcPayPriceReq(null, "1", "31.2365", "121.4802", "0",
                receivers, "1", now), "order.calc_pay_price").getData().toString(), CalcPayPriceResp.class);
        ToPayReq order = new ToPayReq();
        order.setTake_items_time_type("1");
        order.setTake_items_time(now);
        order.setWeight("1");
        order.setDistance(price.getDistance());
        order.setOrder_amount(price.getOrder_amount());
        order.setPay_type("99");
        order.setPay_price(price.getPay_price());
        order.setAdd_price(price.getAdd_price());
        order.setSender("张三");
        order.setSender_phone("13900000001");
        order.setSender_addr("黄浦区人民大道200号");
        order.setSender_addr_number("人民广场");
        order.setSender_addr_latitude("31.2365");
        order.setSender_addr_longitude("121.4802");
        order.setReceiver_addr_list(receivers);
        order.setItems_type("1");
        CusModel added = post(order, "order.add_order");
        return JsonUtil.fromJson(added.getData().toString(), OrderAddResponse.class).getOrder_id();
    }

    private static int running() {
        try {
            Field field = RequestCall.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            return ((OkHttpClient) field.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
