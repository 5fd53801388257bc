package com.ixrano.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.common.TabActivity;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.activities.order.OrderPayNewActivity;
import com.ixrano.user.activities.order.OrderPlanActivity;
import com.ixrano.user.activities.order.PayActivity;
import com.ixrano.user.activities.order.ReceiverAddressActivity;
import com.ixrano.user.activities.order.RemarkActivity;
import com.ixrano.user.activities.order.SelectTypeActivity;
import com.ixrano.user.activities.order.SenderAddressActivity;
import com.ixrano.user.activities.order.SurePayActivity;
import com.ixrano.user.activities.other.AddAddressActivity;
import com.ixrano.user.activities.other.AddressLocationActivity;
import com.ixrano.user.activities.other.BannerInfoActivity;
import com.ixrano.user.activities.other.CityListActivity;
import com.ixrano.user.activities.other.DicountActivity;
import com.ixrano.user.activities.other.IndivialCenterActivity;
import com.ixrano.user.activities.other.MessageActivity;
import com.ixrano.user.activities.other.SelectFromMapActivity;
import com.ixrano.user.dialog.BannerDialog;
import com.ixrano.user.dialog.TimeSelectDialog;
import com.ixrano.user.model.request.ChoicepaytypeRequest;
import com.ixrano.user.model.request.DiscountFindRequest;
import com.ixrano.user.model.request.OrderInfoReq;
import com.ixrano.user.model.request.PayRequest;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.ui.ConfirmDialog;
import com.ixrano.user.util.DateUtil;
import com.ixrano.user.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and placing an order (jobs B1–B15): the home screen, the address screens, the option dialogs, the coupon, the order, and the legacy map home with its confirmation. */
public class OrderingJobsTest extends AppTestBase {
    /** The home screen: MainActivity, or TabActivity for the map home. */
    private ActivityController<? extends Activity> host;
    private Intent asked;

    /** B1: the city's banners play on the home screen; a banner with a link opens its page, one without ignores taps. */
    @Test
    public void homeShowsTheBannersAndOpensTheirPages() {
        home(null);
        ViewGroup pages = (ViewGroup) ((ViewGroup) home().findViewById(R.id.ro_banner_main)).getChildAt(0);
        pages.getChildAt(1).performClick();
        assertNull(nextStarted());
        pages.getChildAt(0).performClick();
        WebView web = follow().findViewById(R.id.webview_rules);
        assertEquals("http://m.shop.example/post/1011.html", shadowOf(web).getLastLoadedUrl());
    }

    /** B2: the menu, the header and the message bell ask for a login first; once logged in they open the drawer, the profile and the messages. */
    @Test
    public void menuHeaderAndBellNeedALogin() {
        home(null);
        for (int id : new int[]{R.id.ll_menu, R.id.iv_header, R.id.ll_submit}) {
            click(home(), id);
            assertEquals(0, next(LoginActivity.class).getIntExtra("value", -1));
        }
        loginAs("13800000001");
        host.pause().resume();
        click(home(), R.id.ll_menu);
        DrawerLayout drawer = home().findViewById(R.id.drawer_layout);
        pass(1000);
        drawer.computeScroll();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("13800000001", shown(R.id.phone));
        click(home(), R.id.iv_header);
        next(IndivialCenterActivity.class);
        click(home(), R.id.ll_submit);
        next(MessageActivity.class);
    }

    /** B3: the sender is a place near the located position with its contact added, or a saved address taken as it is. */
    @Test
    public void senderIsANearbyPlaceOrASavedAddress() {
        home("13800000001");
        sender("人民广场", "张三", "13900000001");
        assertEquals("黄浦区人民大道200号", shown(R.id.sender_address));
        assertEquals("张三-13900000001", shown(R.id.sender_address_name));

        placeOrder();
        home(null);
        click(home(), R.id.sender_address_layout);
        Activity senders = open(SenderAddressActivity.class);
        ((ViewPager) senders.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        settle();
        tap(senders.findViewById(R.id.main_viewpager), "张三-13900000001");
        answer(senders);
        assertEquals("黄浦区人民大道200号人民广场", shown(R.id.sender_address));
    }

    /** B3: typed text is searched in the city (an address with a number or 号 is geocoded first), blank text sends nothing, and places of other cities are left out. */
    @Test
    public void senderSearchKeepsToTheCity() {
        home("13800000001");
        click(home(), R.id.sender_address_layout);
        SenderAddressActivity senders = (SenderAddressActivity) follow();
        View found = senders.findViewById(R.id.rl_address_list_search);
        type(senders, R.id.search, "  ");
        settle();
        assertTrue(senders.findViewById(R.id.cancel).isShown());
        assertFalse(found.isShown());
        type(senders, R.id.search, "外滩");
        settle();
        assertEquals(1, rows(found).getAdapter().getItemCount());
        type(senders, R.id.search, "西湖");
        settle();
        assertFalse(found.isShown());
        type(senders, R.id.search, "南京西路1266号");
        settle();
        assertNotNull(find(found, "恒隆广场"));

        places(senders, 31.2365, 121.4802, 500000);
        assertEquals(17, rows(found).getAdapter().getItemCount());
        type(senders, R.id.search, "杭州");
        settle();
        places(senders, 30.2601, 120.1711, 3000);
        assertFalse(found.isShown());
    }

    /** B4: the receiver screen says when there are no saved receivers or no places found, and hands a saved one to its row; the first row adds rows up to four, later rows edit or take out their own receiver, and the quote follows. */
    @Test
    public void receiverRowsAndTheReceiverScreen() {
        home("13800000001");
        tap(home().findViewById(R.id.receiver_address_layout), "请输入收件地址");
        Activity receivers = follow();
        assertEquals("暂无收件地址", on(receivers, R.id.tv_nocontent_search));
        type(receivers, R.id.search, "西湖");
        settle();
        assertEquals("未找到匹配结果", on(receivers, R.id.tv_nocontent_search));

        placeOrder();
        home(null);
        sender("人民广场", "张三", "13900000001");
        ViewGroup rows = home().findViewById(R.id.receiver_address_layout);
        tap(rows, "请输入收件地址");
        receivers = open(ReceiverAddressActivity.class);
        assertEquals(0, asked.getIntExtra("position", -1));
        tap(receivers.getWindow().getDecorView(), "李四-13900000002");
        answer(receivers);
        assertEquals("李四-13900000002", text(rows.getChildAt(0), R.id.sender_address_name));
        double single = price();
        receiver("+", "南京路", "南京路步行街", "孙七", "13900000007");
        receiver("+", "豫园", "豫园", "周八", "13900000008");
        rows.getChildAt(1).findViewById(R.id.tianjia).performClick();
        settle();
        rows.getChildAt(1).performClick();
        AddAddressActivity edit = (AddAddressActivity) follow();
        assertEquals("周八", on(edit, R.id.et_send_name));
        details(edit, "周八", "13900000009");
        assertEquals("周八-13900000009", text(rows.getChildAt(1), R.id.sender_address_name));
        rows.getChildAt(1).findViewById(R.id.tianjia).performClick();
        settle();
        assertEquals(single, price(), 0.001);
        host.pause().resume();
        settle();
        assertEquals(1, rows.getChildCount());
        for (int i = 0; i < 4; i++) {
            rows.getChildAt(0).findViewById(R.id.tianjia).performClick();
        }
        assertEquals(4, rows.getChildCount());
    }

    /** B4: a receiver screen closed before its place search answers gets no places. */
    @Test
    public void receiverScreenClosedBeforeItsSearchAnswers() {
        city();
        ActivityController<ReceiverAddressActivity> screen = Robolectric.buildActivity(ReceiverAddressActivity.class).setup();
        settle();
        type(screen.get(), R.id.search, "外滩");
        screen.pause().stop().destroy();
        settle();
        assertEquals(0, rows(screen.get().findViewById(R.id.ptv_search)).getAdapter().getItemCount());
    }

    /** B5: the map picker asks for a place until the located position lists the places near it; after a drag a place of another city is refused (confirm then asks for a place), one of the city goes on to the details. */
    @Test
    public void mapPickerKeepsToTheCity() {
        home("13800000001");
        tap(home().findViewById(R.id.receiver_address_layout), "请输入收件地址");
        click(follow(), R.id.right_name);
        SelectFromMapActivity map = (SelectFromMapActivity) follow();
        click(map, R.id.right_name);
        assertEquals("请选择地址", toast());
        pass(1000);
        View list = map.findViewById(R.id.lv_address);
        assertNotNull(find(list, "人民广场"));

        drag(map, 30.2601, 120.1711);
        tap(list, "湖滨银泰");
        assertEquals("超出配送范围,请重新选择", toast());
        click(map, R.id.right_name);
        assertEquals("请选择地址", toast());
        drag(map, 31.2461, 121.497);
        ShadowToast.reset();
        tap(list, "外滩观景平台");
        assertNull(toast());
        click(map, R.id.right_name);
        Intent details = next(AddAddressActivity.class);
        assertEquals(2, details.getIntExtra("from", 0));
        assertEquals("黄浦区中山东一路1号", on(launch(AddAddressActivity.class, details), R.id.tv_address));
    }

    /** B6: the details need a name, an 11-digit phone and an address (a new intent without one keeps the chosen one); the contact button asks for the contacts and fills in the picked contact's last number without +86. */
    @Test
    public void addressDetailsCheckTheContact() {
        home("13800000001");
        click(home(), R.id.sender_address_layout);
        tap(follow().getWindow().getDecorView(), "人民广场");
        AddAddressActivity add = (AddAddressActivity) follow();
        click(add, R.id.btn_next);
        assertEquals("请输入姓名", toast());
        type(add, R.id.et_send_name, "张三");
        click(add, R.id.btn_next);
        assertEquals("请输入手机号", toast());
        type(add, R.id.et_send_phone, "1390000000");
        click(add, R.id.btn_next);
        assertEquals("请输入正确的手机号", toast());
        AddAddressActivity blank = launch(AddAddressActivity.class);
        type(blank, R.id.et_send_name, "张三");
        type(blank, R.id.et_send_phone, "13900000001");
        click(blank, R.id.btn_next);
        assertNull(nextStarted());
        ActivityController<AddAddressActivity> again = Robolectric.buildActivity(AddAddressActivity.class, add.getIntent()).setup();
        again.newIntent(new Intent().putExtra("from", 1));
        type(again.get(), R.id.et_send_name, "张三");
        type(again.get(), R.id.et_send_phone, "13900000001");
        click(again.get(), R.id.btn_next);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(add, R.id.img_contact_send);
        ShadowActivity.PermissionsRequest ask = shadowOf(add).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, ask.requestedPermissions[0]);
        add.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals("请到手机权限管理中同意访问您到通讯录", toast());
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(add, R.id.img_contact_send);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("赵六", on(add, R.id.et_send_name));
        assertEquals("13700000007", on(add, R.id.et_send_phone));
    }

    /** B7: the type screen needs a type; the chosen type and remark come back to the form and are offered again. */
    @Test
    public void itemTypeAndRemark() {
        quotedForm();
        click(home(), R.id.type_layout);
        Activity types = open(SelectTypeActivity.class);
        click(types, R.id.btn_sure);
        assertEquals("请选择物品类型", toast());
        itemType(types, "鲜花", "小心轻放");
        assertEquals("鲜花", shown(R.id.type_zhuan));
        click(home(), R.id.type_layout);
        types = open(SelectTypeActivity.class);
        assertEquals("3", asked.getStringExtra("objType"));
        assertEquals("小心轻放", on(types, R.id.remark));
    }

    /** B8: each stop of the weight wheel asks for the extra-weight fee; the lowest weight reads "N公斤以下", others their kilograms, and the quote follows. */
    @Test
    public void weightShowsItsFeeAndRequotes() {
        quotedForm();
        double light = price();
        Dialog dialog = dialog(R.id.weight_layout);
        scroll(dialog.findViewById(R.id.weight_wheel), 3);
        assertEquals("续重费:6.00元", on(dialog, R.id.xuzf));
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("4公斤", shown(R.id.weight_zhuan));
        assertEquals(light + 6, price(), 0.001);
        choose(R.id.weight_layout, R.id.weight_wheel, -3);
        assertEquals("1公斤以下", shown(R.id.weight_zhuan));
        assertEquals(light, price(), 0.001);
    }

    /** B9: the time dialog offers 立即取件 today and booked slots; a booked slot reads as its day and time. */
    @Test
    public void pickupNowOrABookedSlot() {
        quotedForm();
        Dialog dialog = dialog(R.id.time_layout);
        ViewGroup wheels = dialog.findViewById(R.id.ll_content);
        scroll(wheels.getChildAt(0), 1);
        scroll(wheels.getChildAt(1), 2);
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("明天 10:00", shown(R.id.time_zhuan));
        dialog = dialog(R.id.time_layout);
        scroll(wheels.getChildAt(0), -1);
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("立即取件", shown(R.id.time_zhuan));
    }

    /** B9: with a first day that has no 立即取件 (booking from tomorrow on), each day keeps its own minutes on the way there and back. */
    @Test
    public void pickupDaysWithoutPickupNow() {
        String[] picked = new String[1];
        TimeSelectDialog dialog = new TimeSelectDialog(launch(MainActivity.class), Arrays.asList(
                Collections.singletonList(new String[]{"明天", "后天"}),
                Arrays.asList(new String[]{"09", "10"}, new String[]{"08"}),
                Arrays.asList(new String[]{"00", "30"}, new String[]{"30"}, new String[]{"15"})), (type, time) -> picked[0] = time);
        dialog.show();
        ViewGroup wheels = dialog.findViewById(R.id.ll_content);
        scroll(wheels.getChildAt(0), 1);
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("后天 08:15", picked[0]);
        dialog.show();
        scroll(wheels.getChildAt(0), -1);
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("明天 09:00", picked[0]);
    }

    /** B10: the tip wheel starts on its first tip; a tip is added to the quote, the leading 0 takes it off again. */
    @Test
    public void tipIsAddedToTheQuote() {
        quotedForm();
        double none = price();
        choose(R.id.jiajia, R.id.weight_wheel, 0);
        assertEquals("加价2元", shown(R.id.jiajiaText));
        assertEquals(none + 2, price(), 0.001);
        choose(R.id.jiajia, R.id.weight_wheel, -1);
        assertEquals("我要加价", shown(R.id.jiajiaText));
        assertEquals(none, price(), 0.001);
    }

    /** B11: the coupon row lists the member's coupons for the quoted amount; one taken comes off the quote, "不使用优惠券" drops it. */
    @Test
    public void couponComesOffTheQuote() {
        quotedForm();
        double none = price();
        redeem("WELCOME5");
        redeem("NEW10");
        click(home(), R.id.youhuiquan);
        DicountActivity coupons = open(DicountActivity.class);
        assertEquals(none, Double.parseDouble(asked.getStringExtra("total_price")), 0.001);
        assertEquals(4, rows(coupons.findViewById(R.id.dicount_list)).getAdapter().getItemCount());
        tap(coupons.getWindow().getDecorView(), "无门槛立减券");
        answer(coupons);
        assertEquals("5.0元", shown(R.id.youhuaquanText));
        assertEquals(none - 5, price(), 0.001);
        coupon("不使用优惠券");
        assertEquals("优惠券", shown(R.id.youhuaquanText));
        assertEquals(none, price(), 0.001);
    }

    /** B12: no quote until sender and receiver are set; the quote opens its breakdown, and 价格说明 the price rules. */
    @Test
    public void quoteAndItsBreakdown() {
        home("13800000001");
        sender("人民广场", "张三", "13900000001");
        assertEquals("", shown(R.id.price));
        assertFalse(home().findViewById(R.id.next_layout).isShown());
        receiver("请输入收件地址", "外滩", "外滩观景平台", "李四", "13900000002");
        assertTrue(home().findViewById(R.id.next_layout).isShown());
        assertEquals("1.9公里，1公斤", shown(R.id.price_info));
        choose(R.id.weight_layout, R.id.weight_wheel, 3);
        click(home(), R.id.price_info);
        Dialog breakdown = ShadowDialog.getLatestDialog();
        assertEquals(String.format("%.2f元", price()), on(breakdown, R.id.order_amount));
        ViewGroup rows = breakdown.findViewById(R.id.container);
        assertNotNull(find(rows, "里程费用"));
        double sum = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            double fee = Double.parseDouble(text(rows.getChildAt(i), R.id.order_other_fee).replace("元", ""));
            assertNotEquals(0, fee, 0.001);
            sum += fee;
        }
        assertEquals(price(), sum, 0.001);
        click(home(), R.id.shuoming);
        Activity rules = follow();
        assertEquals("http://m.shop.example/post/1015.html", shadowOf((WebView) rules.findViewById(R.id.webview_rules)).getLastLoadedUrl());
    }

    /** B13: an order placed from the home screen holds the chosen sender, receivers, type, weight, time, tip and coupon, and goes on to payment; the form is then cleared. */
    @Test
    public void orderPlacedFromTheHomeScreen() {
        quotedForm();
        receiver("+", "南京路", "南京路步行街", "孙七", "13900000007");
        click(home(), R.id.type_layout);
        itemType(open(SelectTypeActivity.class), "数码", "易碎");
        choose(R.id.weight_layout, R.id.weight_wheel, 4);
        Dialog dialog = dialog(R.id.time_layout);
        scroll(((ViewGroup) dialog.findViewById(R.id.ll_content)).getChildAt(0), 1);
        click(dialog.findViewById(R.id.tv_submit));
        choose(R.id.jiajia, R.id.weight_wheel, 1);
        redeem("WELCOME5");
        coupon("无门槛立减券");
        assertEquals("¥23.00", shown(R.id.price));

        click(home(), R.id.btn_next);
        assertEquals(backend.lastOrderId(), next(SurePayActivity.class).getStringExtra("orderId"));
        JsonObject order = order();
        assertEquals("张三", order.get("sender").getAsString());
        assertEquals("13900000001", order.get("sender_phone").getAsString());
        JsonArray receivers = order.getAsJsonArray("receiver_addr_list");
        assertEquals(2, receivers.size());
        assertEquals("李四", receivers.get(0).getAsJsonObject().get("receiver").getAsString());
        assertEquals("黄浦区南京东路300号", receivers.get(1).getAsJsonObject().get("receiver_addr").getAsString());
        assertEquals("数码", order.get("items_type_title").getAsString());
        assertEquals("易碎", order.get("remark").getAsString());
        assertEquals("5", order.get("weight").getAsString());
        assertEquals(DateUtil.getDateAfterDays(1) + " 08:00:00", order.get("take_items_time").getAsString());
        assertEquals("5.00", order.get("add_price").getAsString());
        assertEquals("5.00", order.get("coupon_use_price").getAsString());
        assertEquals("23.00", order.get("pay_price").getAsString());

        host.pause().resume();
        settle();
        assertTrue(home().findViewById(R.id.sender_address_tip).isShown());
        assertEquals("请选择物品类型", shown(R.id.type_zhuan));
        assertFalse(home().findViewById(R.id.next_layout).isShown());
    }

    /** B13: 立即下单 checks the type first, then the sender, then the receiver, each with its own toast, and sends nothing until all are there. */
    @Test
    public void placeOrderChecksTypeThenSenderThenReceiver() {
        home("13800000001");
        click(home(), R.id.btn_next);
        assertEquals("请选择物品类型", toast());
        click(home(), R.id.type_layout);
        itemType(open(SelectTypeActivity.class), "文件", "");
        click(home(), R.id.btn_next);
        assertEquals("请输入寄件地址", toast());
        sender("人民广场", "张三", "13900000001");
        click(home(), R.id.btn_next);
        assertEquals("请输入收件地址", toast());
        assertNull(backend.lastOrderId());
        receiver("请输入收件地址", "外滩", "外滩观景平台", "李四", "13900000002");
        click(home(), R.id.btn_next);
        next(SurePayActivity.class);
    }

    /** B14: with location off the map home asks for GPS; it shows the advertisement, whose image opens its page, marks the couriers near by and the own position, and asks a visitor to log in before going on. */
    @Test
    public void mapHomeShowsGpsPromptAdvertAndCouriers() {
        loginAs("13800000009");
        String id = placeOrder();
        post(new PayRequest("100", "2", "add_fee", "", "2"), "pay.add");
        backend.completePayment(backend.lastPaySn());
        post(new ChoicepaytypeRequest(id, null, "254"), "order.choice_pay_type");
        backend.acceptOrder(id, "王师傅", "13700000009", 31.2371, 121.4815);
        PreferenceUtil.clearExcept(new String[]{"GUIDE"});
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        host = Robolectric.buildActivity(TabActivity.class).setup();
        settle();
        int seen = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog) {
                seen++;
                assertNotNull(find(dialog.getWindow().getDecorView(), "请打开GPS!"));
                click(dialog.findViewById(R.id.confirm_ok));
                assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
            } else if (dialog instanceof BannerDialog) {
                seen++;
                click(dialog.findViewById(R.id.iv_advertisement));
                assertEquals("http://m.shop.example/post/1014.html", next(BannerInfoActivity.class).getStringExtra("url"));
            }
        }
        assertEquals(2, seen);
        assertEquals(2, ((MapView) home().findViewById(R.id.mapView)).getMap().getOverlays().size());
        click(home(), R.id.btn_next);
        assertEquals(8885, next(LoginActivity.class).getIntExtra("value", 0));
    }

    /** B14: addresses come back from AddressLocationActivity; 下一步 wants a sender, then a receiver, refuses a receiver equal to the sender (AddressInfo equality), and otherwise quotes and opens the confirmation; extra receivers stop at three. */
    @Test
    public void mapHomeChecksTheAddressesBeforeQuoting() {
        mapHome();
        click(home(), R.id.btn_next);
        assertEquals("取件地址为空", toast());
        address(R.id.ll_send, "张三-13900000001");
        assertEquals("黄浦区人民大道200号", shown(R.id.tv_send_address_auto));
        click(home(), R.id.btn_next);
        assertEquals("送件地址为空", toast());
        address(R.id.ll_receive, "张三-13900000001");
        assertTrue(home().findViewById(R.id.btn_next).isShown());
        click(home(), R.id.btn_next);
        assertEquals("取件人信息不能和收件人信息相同", toast());
        for (int i = 0; i < 3; i++) {
            address(R.id.ll_add, "李四-13900000002");
        }
        assertEquals(3, ((ListView) home().findViewById(R.id.lv_moreaddress)).getAdapter().getCount());
        assertFalse(home().findViewById(R.id.ll_add).isShown());
        address(R.id.ll_receive, "李四-13900000002");
        click(home(), R.id.btn_next);
        assertEquals(4, ((ArrayList<?>) next(OrderPayNewActivity.class).getSerializableExtra("end")).size());
    }

    /** B14: a sender found near by and a receiver found by search come back to the map home's rows, and it goes on to the confirmation. */
    @Test
    public void mapHomeTakesAPlaceNearByAndOneFoundBySearch() {
        home("13800000001");
        host = Robolectric.buildActivity(TabActivity.class).setup();
        settle();
        place(R.id.ll_send, picker -> tap(picker.findViewById(R.id.main_viewpager), "人民广场"), "张三", "13900000001");
        place(R.id.ll_receive, picker -> {
            type(picker, R.id.search, "外滩");
            settle();
            tap(picker.findViewById(R.id.ptv_search), "外滩观景平台");
        }, "李四", "13900000002");
        assertEquals("黄浦区人民大道200号", shown(R.id.tv_send_address_auto));
        assertEquals("黄浦区中山东一路1号", shown(R.id.tv_receive_address_auto));
        click(home(), R.id.btn_next);
        next(OrderPayNewActivity.class);
    }

    /** B15: the confirmation wants a type, takes a remark tag and a tip, shows the route, and places the order, going on to payment. */
    @Test
    public void confirmationTakesTypeRemarkAndTipAndPlacesTheOrder() {
        mapHome();
        address(R.id.ll_send, "张三-13900000001");
        address(R.id.ll_receive, "李四-13900000002");
        click(home(), R.id.btn_next);
        OrderPayNewActivity confirm = (OrderPayNewActivity) follow();
        View screen = confirm.getWindow().getDecorView();
        click(confirm, R.id.btn_submit);
        assertEquals("请选择物品类型", toast());
        click(confirm, R.id.rl_type);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "鲜花");
        assertEquals("鲜花", text(screen, R.id.tv_show_type));
        click(confirm, R.id.rl_remark);
        Intent remark = nextStarted();
        RemarkActivity tags = launch(RemarkActivity.class, remark);
        tap(tags.getWindow().getDecorView(), "请尽快取件");
        shadowOf(confirm).receiveResult(remark, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("请尽快取件", text(screen, R.id.tv_show_remark));
        double before = Double.parseDouble(text(screen, R.id.tv_show_pay_price).replace("元", ""));
        click(confirm, R.id.rl_addprice);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5元");
        assertEquals(before + 5, Double.parseDouble(text(screen, R.id.tv_show_pay_price).replace("元", "")), 0.001);

        click(confirm, R.id.ll_submit);
        boolean line = false;
        for (Object overlay : ((MapView) follow().findViewById(R.id.mapView_rount)).getMap().getOverlays()) {
            line |= overlay instanceof Polyline;
        }
        assertTrue(line);
        click(confirm, R.id.btn_submit);
        assertEquals(backend.lastOrderId(), next(PayActivity.class).getStringExtra("order_id"));
        JsonObject order = order();
        assertEquals("鲜花", order.get("items_type_title").getAsString());
        assertEquals("请尽快取件", order.get("remark").getAsString());
        assertEquals("5.00", order.get("add_price").getAsString());
        assertEquals("李四", order.getAsJsonArray("receiver_addr_list").get(0).getAsJsonObject().get("receiver").getAsString());
    }

    /** B15: a quote that answers while the order is under way leaves submit off, so no second order can be sent. */
    @Test
    public void confirmationKeepsSubmitOffWhileTheOrderIsUnderWay() throws InterruptedException {
        mapHome();
        address(R.id.ll_send, "张三-13900000001");
        address(R.id.ll_receive, "李四-13900000002");
        click(home(), R.id.btn_next);
        OrderPayNewActivity confirm = (OrderPayNewActivity) follow();
        click(confirm, R.id.rl_type);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "鲜花");
        click(confirm, R.id.rl_addprice);
        ListView tips = ShadowDialog.getLatestDialog().findViewById(R.id.lv_addprice);
        synchronized (backend) { // the quote for the tip waits at the server
            tips.performItemClick(tips.getChildAt(1), 1, 1);
            ShadowLooper.idleMainLooper();
        }
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(5); // until the quote's answer waits on the main thread
        }
        synchronized (backend) { // the order waits at the server meanwhile
            confirm.findViewById(R.id.btn_submit).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(confirm.findViewById(R.id.btn_submit).isEnabled());
        }
        settle();
        next(PayActivity.class);
    }

    /** B15: the remark screen hands back a typed remark on its submit button. */
    @Test
    public void remarkScreenHandsBackTheTypedRemark() {
        RemarkActivity remark = launch(RemarkActivity.class);
        type(remark, R.id.edit_remark, "放门口");
        click(remark, R.id.btn_submit);
        assertTrue(remark.isFinishing());
        assertEquals("放门口", shadowOf(remark).getResultIntent().getStringExtra("remark"));
    }

    /** B15: the route screen left before the legs of two receivers are answered draws nothing and stays whole. */
    @Test
    public void routeScreenLeftBeforeItsLegsAnswer() {
        AddressInfo start = new AddressInfo();
        start.setLatitude(31.2365);
        start.setLongitude(121.4802);
        ArrayList<ReceiverResp> ends = new ArrayList<>();
        for (String[] at : new String[][]{{"31.2461", "121.497"}, {"31.2272", "121.4921"}}) {
            ReceiverResp end = new ReceiverResp();
            end.setReceiver_addr_latitude(at[0]);
            end.setReceiver_addr_longitude(at[1]);
            ends.add(end);
        }
        Robolectric.buildActivity(OrderPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPlanActivity.class)
                .putExtra("start", start).putExtra("end", ends)).create().start().resume().pause().stop();
        settle(); // the legs answer now
        assertNull(toast());
    }

    // ---- helpers

    private Activity home() {
        return host.get();
    }

    private String on(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private String on(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private String shown(int id) {
        return on(home(), id);
    }

    private double price() {
        return Double.parseDouble(shown(R.id.price).substring(1));
    }

    /** Opens the home screen in 上海市, logged in as the phone when one is given. */
    private void home(String phone) {
        if (phone != null) {
            loginAs(phone);
        }
        city();
        host = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    private void city() {
        rows(launch(CityListActivity.class).findViewById(R.id.city_list)).getChildAt(0).performClick();
        settle();
        nextStarted();
    }

    /** A home form with a sender and a receiver, quoted. */
    private void quotedForm() {
        home("13800000001");
        sender("人民广场", "张三", "13900000001");
        receiver("请输入收件地址", "外滩", "外滩观景平台", "李四", "13900000002");
    }

    private void sender(String place, String name, String phone) {
        click(home(), R.id.sender_address_layout);
        tap(follow().findViewById(R.id.main_viewpager), place);
        details((AddAddressActivity) follow(), name, phone);
    }

    /** Taps the receiver row showing the text (or the add button first), searches the place and adds its contact. */
    private void receiver(String row, String search, String place, String name, String phone) {
        ViewGroup rows = home().findViewById(R.id.receiver_address_layout);
        if ("+".equals(row)) {
            rows.getChildAt(0).findViewById(R.id.tianjia).performClick();
            row = "请输入收件地址";
        }
        tap(rows, row);
        Activity receivers = follow();
        type(receivers, R.id.search, search);
        settle();
        tap(receivers.findViewById(R.id.ptv_search), place);
        details((AddAddressActivity) follow(), name, phone);
    }

    /** Fills the contact and confirms; the details screen goes back to the home screen (a single task), which resumes. */
    private void details(AddAddressActivity add, String name, String phone) {
        type(add, R.id.et_send_name, name);
        type(add, R.id.et_send_phone, phone);
        click(add, R.id.btn_next);
        next(MainActivity.class);
        host.pause().resume();
        settle();
    }

    private void itemType(Activity types, String title, String remark) {
        tap(types.getWindow().getDecorView(), title);
        type(types, R.id.remark, remark);
        click(types, R.id.btn_sure);
        answer(types);
    }

    private void coupon(String row) {
        click(home(), R.id.youhuiquan);
        Activity coupons = open(DicountActivity.class);
        tap(coupons.getWindow().getDecorView(), row);
        answer(coupons);
    }

    private void redeem(String code) {
        DiscountFindRequest request = new DiscountFindRequest();
        request.setCoupon_id(code);
        assertTrue(post(request, "coupon.center_bind").getSuccess());
    }

    private JsonObject order() {
        return JsonParser.parseString(post(new OrderInfoReq(backend.lastOrderId()), "order.get_order").getData().toString()).getAsJsonObject();
    }

    /** Asserts the screen the app started last and returns its intent. */
    private Intent next(Class<? extends Activity> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen the home screen asked for a result. */
    private <A extends Activity> A open(Class<A> type) {
        asked = next(type);
        return launch(type, asked);
    }

    /** Hands the finished screen's result to the home screen, as the host does before resuming it. */
    private void answer(Activity done) {
        assertTrue(done.isFinishing());
        host.pause();
        shadowOf(home()).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        host.resume();
        settle();
    }

    private Dialog dialog(int row) {
        click(home(), row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the row's wheel dialog, moves the wheel by the rows and confirms. */
    private void choose(int row, int wheel, int rows) {
        Dialog dialog = dialog(row);
        scroll(dialog.findViewById(wheel), rows);
        click(dialog.findViewById(R.id.tv_submit));
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    /** Drags a wheel up by the rows (down when negative) and lets go. */
    private void scroll(View wheel, int rows) {
        float row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2.2f);
        float to = 500 - rows * row - Math.signum(rows) * 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, to, 0));
        settle();
    }

    /** The map ends a drag over the position. */
    private void drag(SelectFromMapActivity map, double latitude, double longitude) {
        MapView view = map.findViewById(R.id.mapView);
        view.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(latitude, longitude)).build()));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    /** The place search answers the screen with every place within the radius. */
    private void places(SenderAddressActivity screen, double latitude, double longitude, int radius) {
        PoiSearch search = PoiSearch.newInstance();
        search.setOnGetPoiSearchResultListener(screen);
        search.searchNearby(new PoiNearbySearchOption().location(new LatLng(latitude, longitude)).keyword("").radius(radius).pageCapacity(100));
        settle();
    }

    /** A member in 上海市 whose orders saved 张三 at 人民广场 as sender and as receiver, and 李四 at 外滩 as receiver, on the map home. */
    private void mapHome() {
        home("13800000001");
        placeOrder();
        sender("人民广场", "张三", "13900000001");
        receiver("请输入收件地址", "人民广场", "人民广场", "张三", "13900000001");
        click(home(), R.id.type_layout);
        itemType(open(SelectTypeActivity.class), "文件", "");
        click(home(), R.id.btn_next);
        next(SurePayActivity.class);
        host = Robolectric.buildActivity(TabActivity.class).setup();
        settle();
    }

    /** Taps the map home's row, picks the saved address in AddressLocationActivity's picker and confirms it. */
    private void address(int row, String saved) {
        place(row, picker -> {
            if (picker.findViewById(R.id.main_viewpager) != null) {
                ((ViewPager) picker.findViewById(R.id.main_viewpager)).setCurrentItem(1);
                settle();
            }
            tap(picker.getWindow().getDecorView(), saved);
        }, null, null);
    }

    /** Taps the map home's row, picks in AddressLocationActivity's picker (asked for a result, as the host records), adds the contact when one is given and confirms. */
    private void place(int row, Consumer<Activity> pick, String name, String phone) {
        click(home(), row);
        AddressLocationActivity location = open(AddressLocationActivity.class);
        click(location, R.id.tv_address);
        Intent request = nextStarted();
        Activity picker = follow(request);
        shadowOf(picker).setCallingActivity(new ComponentName(location, AddressLocationActivity.class));
        pick.accept(picker);
        shadowOf(location).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        if (name != null) {
            type(location, R.id.et_send_name, name);
            type(location, R.id.et_send_phone, phone);
        }
        click(location, R.id.btn_next);
        answer(location);
    }

    private Activity follow(Intent intent) {
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView rows(View list) {
        while (!(list instanceof RecyclerView)) {
            list = ((ViewGroup) list).getChildAt(0);
        }
        return (RecyclerView) list;
    }

    /** Taps the shown view with the text: its list row, or its nearest clickable parent. */
    private void tap(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable() && !(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable()) {
            ListView list = (ListView) view.getParent();
            list.performItemClick(view, list.indexOfChild(view), 0);
        } else {
            view.performClick();
        }
        settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The phone's contacts: 赵六 with two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"021-6000 0000"});
                phones.addRow(new Object[]{"+86 137-0000-0007"});
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[]{"7", "赵六"});
            return contact;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
