/*
 * Home screen fragment for building a delivery order on top of a Baidu map. initUI binds the
 * views, checks GPS, centres the map, draws nearby positions, and requests a banner and the app
 * version. onResume reloads member data and the order config, which sets the weight limits and
 * builds the pickup-time picker. Address choices come back from AddressLocationActivity through
 * onActivityResult and callback, keyed by a "from" code. btn_next runs orderSubmit, then
 * calcPayPrice; the price reply in success opens OrderPayNewActivity, and every network reply
 * reaches success or fail with a tag string that selects the branch.
 */
package com.ixrano.user.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.order.OrderPayNewActivity;
import com.ixrano.user.activities.other.AddressLocationActivity;
import com.ixrano.user.activities.other.CityListActivity;
import com.ixrano.user.dialog.BannerDialog;
import com.ixrano.user.dialog.TimeSelectDialog;
import com.ixrano.user.dialog.WeightDialog;
import com.ixrano.user.callback.LocationCallback;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.BannerListRequest;
import com.ixrano.user.model.request.CalcPayPriceReq;
import com.ixrano.user.model.request.GetCrowdByGpsRequest;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.request.UpdateAppReq;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.model.response.GetBannerListExtraRes;
import com.ixrano.user.model.response.CalcPayPriceResp;
import com.ixrano.user.model.response.GetCrowdByGpsListResponse;
import com.ixrano.user.model.response.GetCrowdByGpsResponse;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.model.response.OrderConfigResponse;
import com.ixrano.user.model.response.ReceiverResp;
import com.ixrano.user.model.response.UpdateAppRes;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.ApiRequestParams;
import com.ixrano.user.util.DateUtil;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.GpsUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.LoginStateUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.view.PickerPopupWindow;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, dialog callbacks, network ResultCallback and LocationCallback,
 * so every asynchronous result lands in one of its methods and changes the shared fields below.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, TimeSelectDialog.TimeSelectCallback, WeightDialog.WeightCallback, ResultCallback,
        LocationCallback {

    /**
     * Dialog code for the GPS prompt; getContentLayout supplies its text and doConfirm opens the
     * GPS settings for this code.
     */
    private static final int dialogTag = 1001;
    LinearLayout ll_address;
    MapView mapView;
    ListView lv_moreaddress;
    LinearLayout ll_add;
    LinearLayout ll_address_all;
    LinearLayout ll_weight_times;
    Button btn_next;
    LinearLayout ll_send, ll_receive;
    TextView tv_send_address_auto;
    TextView tv_receive_address_auto;
    LinearLayout ll_weight, ll_time;
    WeightDialog weightDialog;
    TimeSelectDialog timeDialog;
    TextView tv_show_time, tv_show_weight;

    ImageView iv_dingwei;
    View view_address_line;
    /**
     * Set by callback when "from" is 2, and sendAddress when it is 1; both stay null until chosen
     * and are cleared again when a "success" result arrives.
     */
    AddressInfo receiveAddress;
    AddressInfo sendAddress;
    /**
     * Current coordinates, first copied from App in initUI and then overwritten by bdLocation; a
     * value of 0 is treated as unknown and triggers a location request instead of centring on a
     * point.
     */
    double latitude, longitude;

    /*百度地图 start*/
    private BaiduMap mBaiduMap;// 地图
    /**
     * Point of the own-position marker drawn by addLocationIcon; while it is null no such marker
     * is drawn.
     */
    private LatLng locationLatLng;
    /*百度地图 end*/
    MoreAddressAdapter moreAddressAdapter;

    /**
     * Becomes true once both a sender and a main receiver are known, so the layout expansion in
     * callback runs only once.
     */
    boolean isExpanded;
    /**
     * Chosen weight as text; set to min_kg when the order config arrives and by the weight dialog,
     * and orderSubmit refuses to continue while it is blank.
     */
    String weight;
    String coupon_id;
    private PickerPopupWindow pickerPopupWindow;
    /**
     * Receivers converted in orderSubmit and sent with the price request in calcPayPrice.
     */
    private ArrayList<ReceiverResp> addressList;
    private CalcPayPriceResp resp;
    /**
     * Extra receivers, limited through the add button to three; addressInfoList holds the main
     * receiver plus these and is passed on to the payment screen.
     */
    List<AddressInfo> moreReceiveAddresses = new ArrayList<>();
    List<AddressInfo> addressInfoList = new ArrayList<>();
    /**
     * Both stay 0 until an "order.config" reply arrives, so a weight dialog opened earlier gets a
     * 0 to 0 range.
     */
    private int max_kg, min_kg;

    /**
     * Scratch flag used only inside initArgList; it is reset there before the method ends.
     */
    private boolean isToday = false;
    /**
     * Last map status applied by location, bdLocation or the recentre button.
     */
    MapStatus status = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initUI(View view) {
        ll_address = view.findViewById(R.id.ll_address);
        mapView = view.findViewById(R.id.mapView);
        lv_moreaddress = view.findViewById(R.id.lv_moreaddress);
        ll_add = view.findViewById(R.id.ll_add);
        ll_address_all = view.findViewById(R.id.ll_address_all);
        ll_weight_times = view.findViewById(R.id.ll_weight_times);
        btn_next = view.findViewById(R.id.btn_next);
        ll_send = view.findViewById(R.id.ll_send);
        ll_receive = view.findViewById(R.id.ll_receive);
        tv_send_address_auto = view.findViewById(R.id.tv_send_address_auto);
        tv_receive_address_auto = view.findViewById(R.id.tv_receive_address_auto);
        ll_weight = view.findViewById(R.id.ll_weight);
        ll_time = view.findViewById(R.id.ll_time);
        tv_show_time = view.findViewById(R.id.tv_show_time);
        tv_show_weight = view.findViewById(R.id.tv_show_weight);
        iv_dingwei = view.findViewById(R.id.iv_dingwei);
        view_address_line = view.findViewById(R.id.view_address_line);

        ll_address.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ll_send.setOnClickListener(this);
        ll_receive.setOnClickListener(this);
        ll_weight.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        iv_dingwei.setOnClickListener(this);

        moreAddressAdapter = new MoreAddressAdapter();
        lv_moreaddress.setAdapter(moreAddressAdapter);
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        checkGpsOpen();
        latitude = App.getInstance().latitude;
        longitude = App.getInstance().longitude;

        getAdvertisement();
        updateApp();
        location();

    }

    /**
     * 检查GPS是否打开
     */
    private void checkGpsOpen() {
        boolean isOpenGPS = GpsUtil.isGpsOpen(getActivity());
        if (!isOpenGPS) {
            showFdmDialog(dialogTag);
            fdmDialog.setTexts("", "确定", "");
            fdmDialog.setCanceledOnTouchOutside(false);
            fdmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Lists the extra receivers; only getCount and getView carry data, and the list is replaced
     * wholesale through updateAddresses.
     */
    class MoreAddressAdapter extends BaseAdapter {
        List<AddressInfo> addresses = new ArrayList<>();

        public void updateAddresses(List<AddressInfo> addresses) {
            this.addresses = addresses;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_receive_address, null);
                holder = new ViewHolder();
                holder.tvAddress = view.findViewById(R.id.tv_receive_address_auto);
                holder.ivDelete = view.findViewById(R.id.iv_delete);
                holder.llDelete = view.findViewById(R.id.ll_delete);
                holder.rlItem = view.findViewById(R.id.rl_item_moreaddress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            AddressInfo info = addresses.get(position);
            if (!StringUtil.isBlank(info.getAddress())) {
                holder.tvAddress.setText(info.getAddress());
            }

            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete(position);
                }
            });
            // Tapping a row reopens the address picker with "from" 3 and this row's position, so
            // the returned address replaces this entry in callback.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 3);
                    bundle.putInt("position", position);
                    requestCode = 3;
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), AddressLocationActivity.class);
                    startActivityForResult(intent, requestCode);
                }
            });
            return view;
        }

        class ViewHolder {
            TextView tvAddress;
            ImageView ivDelete;
            LinearLayout llDelete;
            RelativeLayout rlItem;

        }
    }

    /**
     * Request code of the last launched activity; results are not routed by it, because callback
     * decides by the "from" value in the returned extras.
     */
    private int requestCode;


    /**
     * Checks the form in a fixed order: complete sender, at least one receiver, sender not among
     * the receivers, weight chosen. The first failure is shown as a toast; success ends in
     * calcPayPrice.
     */
    private void orderSubmit() {

        String msg = "";
        if (sendAddress == null || StringUtil.isBlank(sendAddress.getAddress()) || StringUtil.isBlank(sendAddress.getName())
                || StringUtil.isBlank(sendAddress.getPhone())) {
            msg = "取件地址为空";
        } else {
            addressInfoList.clear();
            // A main receiver missing its address, name or phone is left out rather than reported,
            // so only the extra receivers may remain.
            if (receiveAddress != null && !StringUtil.isBlank(receiveAddress.getAddress()) && !StringUtil.isBlank(receiveAddress.getName()) && !StringUtil.isBlank(receiveAddress.getPhone())) {
                addressInfoList.add(receiveAddress);
            }
            addressInfoList.addAll(moreReceiveAddresses);
            if (addressInfoList.size() == 0) {
                msg = "送件地址为空";
            } else {
                // Uses List.contains, so the equals of AddressInfo decides whether the sender
                // counts as one of the receivers.
                if (addressInfoList.contains(sendAddress)) {
                    msg = "取件人信息不能和收件人信息相同";
                } else {
                    if (StringUtil.isBlank(weight)) {
                        msg = "请选择重量";
                    } else {
                        if (addressInfoList != null) {
                            addressList = new ArrayList<>();
                            for (int i = 0; i < addressInfoList.size(); i++) {
                                AddressInfo info = addressInfoList.get(i);
                                // Each receiver's coordinates are sent as strings built by
                                // concatenating the double values.
                                if (info != null) {
                                    ReceiverResp resp = new ReceiverResp();
                                    resp.setReceiver(info.getName());
                                    resp.setReceiver_addr(info.getAddress());
                                    resp.setReceiver_phone(info.getPhone());
                                    resp.setReceiver_addr_latitude(info.getLatitude() + "");
                                    resp.setReceiver_addr_longitude(info.getLongitude() + "");
                                    resp.setReceiver_addr_number(info.getAddr_number());
                                    addressList.add(resp);
                                }
                            }
                        }
                        // Converts the displayed time into timeTemp for the server. For example
                        // "明天 14:30" gives the "明天" prefix, substring(3) "14:30", and timeTemp
                        // becomes tomorrow's date plus " 14:30:00".
                        try {
                            if (type == 1) {
                                time = "立即取件";
                                timeTemp = DateUtil.getNowDateTime();
                            } else {
                                // Expects a two-character day word, one separator and then the
                                // time; with any other prefix, or if an exception is thrown, time
                                // and timeTemp are left as they were.
                                String str = time.substring(0, 2);
                                if (str.equals("明天")) {
                                    timeTemp = DateUtil.getDateAfterDays(1) + " " + time.substring(3) + ":00";
                                    time = "明天 " + time.substring(3);
                                } else if (str.equals("今天")) {
                                    // For today the date is the first ten characters of the
                                    // current date-time string.
                                    timeTemp = DateUtil.getNowDateTime().substring(0, 10) + " " + time.substring(3) + ":00";
                                    time = "今天 " + time.substring(3);
                                }
                            }
                        } catch (Exception e) {
                        }

                        // Returning here skips the toast at the end, which only runs when a check
                        // above has set msg.
                        calcPayPrice();
                        return;
                    }
                }
            }
        }
        ToastUtil.showShortApp(msg);
    }


    /**
     * 取件时间类型：1 立即取件，2 预约取件
     */
    private int type = 1;
    /**
     * Text shown for the pickup time; timeTemp holds the form sent to the server and is filled in
     * by orderSubmit.
     */
    private String time = "立即取件";
    String timeTemp = "";
    /**
     * 加价 ID
     */
    private String addPriceId = "0";

    /**
     * Dispatches taps by view id; the address rows use "from" 1 for the sender, 2 for the main
     * receiver and 3 for an extra receiver.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.iv_dingwei:
                // With known coordinates the map is centred on them at zoom 18; otherwise a
                // location request is started and bdLocation centres the map later.
                if (longitude != 0 && latitude != 0) {
                    locationLatLng = new LatLng(latitude, longitude);
                    //设置中心点和缩放比例
                    status = new MapStatus.Builder().target(locationLatLng).zoom(18).build();
                } else {
                    App.getInstance().startLocation();
                    App.getInstance().setILocationCallBack(this);
                    // Without a target this status only changes the zoom and keeps the current
                    // centre.
                    status = new MapStatus.Builder().zoom(18).build();
                }

                //定义MapStatusUpdate对象
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(status);
                //改变地图状态
                mBaiduMap.setMapStatus(u);
                break;
            case R.id.ll_weight:
                // Created lazily as a fallback; an "order.config" reply replaces it with one built
                // from the server's limits.
                if (weightDialog == null) {
                    weightDialog = new WeightDialog(getActivity(), min_kg, max_kg, this);
                }
                weightDialog.show();
                break;
            case R.id.ll_time:
                // The time dialog exists only after initArgList has built it, so a tap before the
                // config arrives does nothing.
                if (timeDialog != null) {
                    timeDialog.show();
                }
                break;
            case R.id.ll_add:
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("from", 3);
                // Position -1 tells callback to append a new extra receiver instead of replacing
                // one.
                bundle.putInt("position", -1);
                requestCode = 3;
                intent.putExtras(bundle);
                intent.setClass(getActivity(), AddressLocationActivity.class);
                startActivityForResult(intent, requestCode);

                break;
            case R.id.btn_next:
                // Users who are not logged in go to the login screen instead, with request code
                // 8885.
                if (LoginStateUtil.isLoggedIn()) {
                    orderSubmit();
                } else {
                    startLoginActivity(8885);
                }
                break;
            case R.id.ll_send:
                // Without a stored city id the city list is opened first, with request code 0,
                // instead of the address picker.
                if (!StringUtil.isBlank(App.getInstance().getCityId())) {
                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putInt("from", 1);
                    bundle.putInt("position", -1);
                    requestCode = 1;
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), AddressLocationActivity.class);
                    startActivityForResult(intent, requestCode);
                } else {
                    intent = new Intent(getActivity(), CityListActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.ll_receive:
                if (!StringUtil.isBlank(App.getInstance().getCityId())) {
                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putInt("from", 2);
                    bundle.putInt("position", -1);
                    requestCode = 2;
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), AddressLocationActivity.class);
                    startActivityForResult(intent, requestCode);
                } else {
                    intent = new Intent(getActivity(), CityListActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    /**
     * 删除更多地址
     */
    private void delete(int position) {
        // Removes the row and shows the add button again once fewer than three extra receivers
        // remain.
        moreReceiveAddresses.remove(position);
        if (moreReceiveAddresses.size() >= 3) {
            ll_add.setVisibility(View.GONE);
        } else {
            ll_add.setVisibility(View.VISIBLE);
        }
        moreAddressAdapter.updateAddresses(moreReceiveAddresses);
    }

    @Override
    public void success(CusModel model, String tag) {
        // Re-enables the next button on every reply, which undoes the disabling done in
        // calcPayPrice. Replies that are missing, unsuccessful or without data are then ignored.
        btn_next.setEnabled(true);
        if (model == null) {
            return;
        }
        if (!model.getSuccess()) {
            return;
        }

        if (model.getData() == null) {
            return;
        }
        if ("order.config".equals(tag)) {
            Log.e("tag", "model.getData().toString()order.config===========================" + model.getData().toString());
            OrderConfigResponse response = JsonUtil.fromJson(model.getData().toString(),
                    OrderConfigResponse.class);
            if (response == null) {
                return;
            }

            //设置重量
            max_kg = response.getMax_kg();
            min_kg = response.getMin_kg();
            // The weight resets to the minimum each time the config arrives, so a weight the user
            // chose earlier is replaced after onResume.
            weight = String.valueOf(min_kg);
            tv_show_weight.setText(weight);
            App.getInstance().min_kg = min_kg;
            App.getInstance().max_kg = max_kg;
            // Rebuilt each time so the dialog uses the limits from this reply.
            weightDialog = new WeightDialog(getActivity(), min_kg, max_kg, this);
            App.getInstance().setTypeList(response.getItem_type_list());
            initArgList(response);
        } else if ("order.calc_pay_price".equals(tag)) {
            resp = JsonUtil.fromJson(model.getData().toString(), CalcPayPriceResp.class);
            if (resp == null) {
                return;
            }
            // Passes the sender, all receivers, weight, timeTemp, type and the price reply to the
            // payment screen.
            Intent intent = new Intent(getActivity(), OrderPayNewActivity.class);
            intent.putExtra("start", sendAddress);
            intent.putExtra("end", (Serializable) addressInfoList);
            intent.putExtra("weight", weight);
            intent.putExtra("time", timeTemp);
            intent.putExtra("type", type + "");
            intent.putExtra("price", resp);
            startActivity(intent);
        } else if ("member.get_crowd_by_gps".equals(tag)) {
            GetCrowdByGpsResponse resp = JsonUtil.fromJson(model.getData().toString(), GetCrowdByGpsResponse.class);
            // Adds one marker for each entry with non-blank coordinates; an entry that fails to
            // parse is skipped without stopping the loop.
            List<GetCrowdByGpsListResponse> gpsList = resp.getList();
            for (int i = 0; i < gpsList.size(); i++) {
                try {
                    if (!StringUtil.isBlank(gpsList.get(i).getLatitude()) && !StringUtil.isBlank(gpsList.get(i).getLongitude())) {
                        LatLng latLng = new LatLng(Double.parseDouble(gpsList.get(i).getLatitude()), Double.parseDouble(gpsList.get(i).getLongitude()));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_shiyongdangqianweizhi);
                        MarkerOptions option = new MarkerOptions()
                                .position(latLng)
                                .icon(bitmap);
                        mBaiduMap.addOverlay(option);

                    }
                } catch (Exception e) {

                }
            }
            // The own-position marker is added after the others, so it is drawn over them.
            addLocationIcon();

        } else if ("advertisement.get_list".equals(tag)) {
            if (model.getData() == null) {
                return;
            }
            String jsonString = model.getData().toString();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                Type listType = new TypeToken<List<GetBannerListExtraRes>>() {
                }.getType();
                // Reads the "list" array of the data object; only the first banner is shown, and
                // only if it has an image.
                List<GetBannerListExtraRes> list = JsonUtil.fromJson(jsonObject.getJSONArray("list").toString(), listType);
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    if (!StringUtil.isBlank(list.get(0).getImage())) {
                        BannerDialog bannerDialog = new BannerDialog(getActivity(), list.get(0));
                        bannerDialog.show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("member.get".equals(tag)) {
            if (model.getData() == null) {
                return;
            }
            MemberResponse resp = JsonUtil.fromJson(model.getData().toString(), MemberResponse.class);
            // Stores the member profile under "USERINFO", then asks MainActivity to refresh when
            // it exists.
            PreferenceUtil.putObject(getActivity(), "USERINFO", resp);
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().updateMemberData();
            }
        } else if ("version.get".equals(tag)) {
            respone = JsonUtil.fromJson(model.getData().toString(), UpdateAppRes.class);
            String versionName = DensityUtil.getVersionName(getActivity());
            if (respone.getApp_version() == null) {
                return;
            }
            // Any difference between the installed version name and the server's version counts as
            // an update, not only a higher number.
            if (!versionName.equals(respone.getApp_version())) {
                // The time is stored before is_reload is checked, so it is written even when no
                // dialog follows.
                PreferenceUtil.putLong("DownLoadTime", System.currentTimeMillis());
                String cancel = "";
                // Value "1" shows the update dialog with an empty cancel label, and "2" the other
                // update dialog with a cancel label; any other value returns without a dialog.
                if ("1".equals(respone.getIs_reload())) {
                    showFdmDialog(DIALOG_TAG_UPDATE);
                    cancel = "";
                } else if ("2".equals(respone.getIs_reload())) {
                    showFdmDialog(DIALOG_TAG_COMMON_UPDATE);
                    cancel = "取消";

                } else {
                    return;
                }
                fdmDialog.setTexts("", "更新", cancel);

            }


        }
    }

    /**
     * 重量选择回调
     */
    @Override
    public void weightClickCallBack(String weight) {
        this.weight = weight;
        tv_show_weight.setText(weight);
    }

    /**
     * Earliest and latest pickup times for today, built by initArgList as a date, hour and minute;
     * they are cleared when any day has no time slots.
     */
    private String start_time;
    private String today_time;

    /*--------------------------------------------------------------------------------------------*/


    @Override
    public void fail(CusModel model, String tag) {
        // The button is re-enabled for every failure. A failed position request clears the map and
        // redraws only the own-position marker.
        btn_next.setEnabled(true);
        if ("member.get_crowd_by_gps".equals(tag)) {
            mBaiduMap.clear();
            addLocationIcon();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; everything else is handled by callback from the
        // returned extras.
        if (data != null) {
            callback(data.getExtras());
        }
    }

    /**
     * 新加地址Activity返回结果
     *
     * @param originObject
     */
    public void callback(Object originObject) {
        // Handles the picked address by its "from" value: 1 sets the sender, 2 the main receiver,
        // and 3 adds or replaces an extra receiver.
        Bundle bundle = (Bundle) originObject;
        if (bundle == null) {
            return;
        }
        // A "success" key means an order was placed, so the whole form is reset. isExpanded is not
        // cleared, so the expanded layout stays shown.
        if (bundle.containsKey("success")) {
            tv_send_address_auto.setText("请输入取件地址");
            tv_receive_address_auto.setText("请输入送件地址");
            sendAddress = null;
            receiveAddress = null;
            moreReceiveAddresses.clear();
            addressInfoList.clear();
            moreAddressAdapter.updateAddresses(moreReceiveAddresses);
            ll_add.setVisibility(View.VISIBLE);
            return;
        }
        // The address must be stored under "info"; without it nothing changes.
        AddressInfo info = (AddressInfo) bundle.getSerializable("info");
        if (info == null) {
            return;
        }
        int from = bundle.getInt("from");
        if (from == 1) {
            //取件人
            sendAddress = info;
            if (!StringUtil.isBlank(info.getAddress())) {
                tv_send_address_auto.setText(info.getAddress());
            }
        } else if (from == 2) {
            //收件人
            receiveAddress = info;
            if (!StringUtil.isBlank(receiveAddress.getAddress())) {
                tv_receive_address_auto.setText(info.getAddress());
            }
        } else if (from == 3) {
            int position = bundle.getInt("position");
            // Position -1 appends. An empty list also appends whatever position came back, since
            // set would fail on an empty list.
            if (position == -1 || moreReceiveAddresses.size() == 0) {
                moreReceiveAddresses.add(info);
            } else {
                moreReceiveAddresses.set(position, info);
            }
            // Reaching three extra receivers hides the add button; the divider line shows only
            // while at least one extra receiver exists.
            if (moreReceiveAddresses.size() >= 3) {
                ll_add.setVisibility(View.GONE);
            } else {
                ll_add.setVisibility(View.VISIBLE);
            }
            if (moreReceiveAddresses.size() == 0) {
                view_address_line.setVisibility(View.GONE);
            } else {
                view_address_line.setVisibility(View.VISIBLE);
            }
            moreAddressAdapter.updateAddresses(moreReceiveAddresses);
        }
        // Once both sender and main receiver exist, the address block is centred and the
        // extra-address list, weight and time rows and the next button become visible.
        if (sendAddress != null && receiveAddress != null && !isExpanded) {
            isExpanded = true;
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll_address_all.getLayoutParams();
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_address_all.setLayoutParams(param);
            ll_add.setVisibility(View.VISIBLE);
            lv_moreaddress.setVisibility(View.VISIBLE);
            ll_weight_times.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void reBuild() {
    }

    @Override
    protected void destroyRes() {
        // Unregisters this fragment as the location callback before destroying the map view.
        App.getInstance().setILocationCallBack(null);
        mapView.onDestroy();
    }


    /**
     * 重新定位
     */
    private void location() {
        // Clears all overlays first, because the position reply only adds markers and never
        // removes old ones.
        mBaiduMap.clear();
        if (longitude != 0 && latitude != 0) {
            locationLatLng = new LatLng(latitude, longitude);
            //设置中心点和缩放比例
            status = new MapStatus.Builder().target(locationLatLng).zoom(18).build();
        } else {
            App.getInstance().startLocation();
            App.getInstance().setILocationCallBack(this);
            status = new MapStatus.Builder().zoom(18).build();
        }
        //定义MapStatusUpdate对象
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(status);
        //改变地图状态
        mBaiduMap.setMapStatus(u);
        // Sends the current coordinates as strings, so with no position known the request carries
        // zeros.
        getCrowdByGps(latitude + "", longitude + "");
    }

    private void getCrowdByGps(String latitude, String longitude) {
        GetCrowdByGpsRequest request = new GetCrowdByGpsRequest(latitude, longitude);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.get_crowd_by_gps"), request, "member.get_crowd_by_gps");

    }

    /**
     * 初始化需要的数组
     *
     * @param response
     */
    private void initArgList(OrderConfigResponse response) {
        // Turns the config's day list into the picker data. parent holds the day titles, children
        // the choices per day, and children2 a single flat list of minute arrays, one per hour
        // across all days in order.
        List<OrderConfigResponse.DataResponse> date_list = response.getDate_list();
        if (date_list == null || date_list.size() == 0) {
            ToastUtil.showLong("参数错误");
            return;
        }
        //第一列
        String[] dayArray = new String[date_list.size()];//组
        List<String[]> parent = new ArrayList<>();
        parent.add(dayArray);
        //第二列
        String[] dates = new String[date_list.size()];
        List<String[]> children = new ArrayList<>();
        //第三列
        List<String[]> children2 = new ArrayList<>();
        for (int i = 0; i < date_list.size(); i++) {
            //返回第一列数据
            dayArray[i] = date_list.get(i).getTitle();
            //返回第二列数据
            dates[i] = date_list.get(i).getDate();
            String dateStr = dayArray[i];
            List<OrderConfigResponse.DataResponse.TimeResponse> time_list = date_list.get(i).getTime_list();
            // A day without time slots offers only "立即取件" and sets isToday, which later clears
            // today_time and start_time.
            if (time_list == null || time_list.size() == 0) {
                isToday = true;
                //返回第二列数据
                children.add(new String[]{"立即取件"});
                continue;
            }
            int length = 0;
            if ("今天".equals(dateStr)) {
                // Today gets one extra leading choice, "立即取件", so its hours are shifted by one
                // index.
                length = time_list.size() + 1;
            } else {
                length = time_list.size();
            }

            if ("今天".equals(dateStr)) {
                if (i == 0) {
                    // For example, with today's hours ["15", "16"], length is 3, so index length -
                    // 2 picks "16", the last hour, and start_time uses the first hour, "15". This
                    // happens only when today is the first day.
                    today_time = DateUtil.getNowDateTime().substring(0, 10) + " " + time_list.get(length - 2).getHour();
                    start_time = DateUtil.getNowDateTime().substring(0, 10) + " " + time_list.get(0).getHour();
                }
            }
            String[] children1 = new String[length];
            // For today, index 0 is the immediate choice and index j takes hour j - 1; each hour
            // also adds its minute array to children2.
            for (int j = 0; j < length; j++) {
                if ("今天".equals(dateStr)) {
                    if (j == 0) {
                        children1[j] = "立即取件";
                    } else {
                        //返回第二列数据
                        children1[j] = time_list.get(j - 1).getHour();

                        //返回第三列数据
                        String[] child2 = new String[time_list.get(j - 1).getMinute().size()];
                        child2 = time_list.get(j - 1).getMinute().toArray(child2);
                        children2.add(child2);
                    }
                } else {
                    //返回第二列数据
                    children1[j] = time_list.get(j).getHour();

                    //返回第三列数据
                    String[] child2 = new String[time_list.get(j).getMinute().size()];
                    child2 = time_list.get(j).getMinute().toArray(child2);
                    children2.add(child2);
                }

            }
            children.add(children1);
        }
        if (isToday) {
            today_time = "";
            start_time = "";
            isToday = false;
        } else {
            // Adds the minutes. children.get(0).length - 2 is the index in children2 of today's
            // last hour; with the example above that is 3 - 2 = 1, and its last minute is
            // appended. start_time takes the first minute of the first hour.
            today_time += ":" + children2.get(children.get(0).length - 1 - 1)[children2.get(children.get(0).length - 1 - 1).length - 1] + ":00";
            start_time += ":" + children2.get(0)[0] + ":00";
        }
        // The default is immediate pickup whenever the first day begins with "立即取件"; otherwise
        // type 2 with its first slot.
        if ("立即取件".equals(children.get(0)[0])) {
            time = "立即取件";
            type = 1;
        } else {
            type = 2;
            // For example a first day "明天" with hour "09" and minute "00" gives "明天 09:00", which
            // orderSubmit later splits with substring(3).
            time = dayArray[0] + " " + children.get(0)[0] + ":" + children2.get(0)[0];
        }
        tv_show_time.setText(time);

        List<List<String[]>> list = new ArrayList<>();
        list.add(parent);
        list.add(children);
        list.add(children2);

        // The dialog receives the three columns in the order days, choices, minutes, plus the raw
        // dates for each day.
        timeDialog = new TimeSelectDialog(getActivity(), list, this);
        timeDialog.setCustomTimes(dates);


    }

    /**
     * 显示图标位置
     */
    private void addLocationIcon() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_shouyedingwei);
        MarkerOptions option; //绘制完成的图层
        // Without a known position no marker is added.
        if (bitmap != null && locationLatLng != null) {
            option = new MarkerOptions()
                    .position(locationLatLng)
                    .icon(bitmap);
            if (option != null)
                mBaiduMap.addOverlay(option);
        }
    }

    @Override
    public void bdLocation(BDLocation location) {
        // Centres the map on the new position at zoom 16 and stores it for later recentring and
        // markers.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            locationLatLng = new LatLng(latitude, longitude);
            //设置中心点和缩放比例
            status = new MapStatus.Builder().target(locationLatLng).zoom(16).build();
            //定义MapStatusUpdate对象
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(status);
            //改变地图状态
            mBaiduMap.setMapStatus(u);
        }
    }

    public void onAddressCallBack(AddressInfo info) {

    }

    @Override
    public void clickCallBack(int index, String time) {
        this.time = time;
        this.type = index;
        tv_show_time.setText(time + "");
    }


    @Override
    public void onResume() {
        super.onResume();

        // Shows immediate pickup and the minimum weight at once; the config reply requested by
        // getData below then sets them again.
        time = "立即取件";
        type = 1;
        tv_show_time.setText(time + "");
        tv_show_weight.setText(min_kg + "");
        if (MainActivity.getInstance() != null) {
            // Logged-in users reload their member profile from the server; otherwise MainActivity
            // only refreshes its display.
            if (LoginStateUtil.isLoggedIn()) {
                MemberRequest request = new MemberRequest();
                HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.get"), request, "member.get");
            } else {
                MainActivity.getInstance().updateMemberData();
            }
        }
        getData();
    }

    public UpdateAppRes respone;

    /**
     * 获取订单配置信息
     */
    private void getData() {
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.config"), new JSONObject(), "order.config");
    }

    /**
     * 计算支付金额
     */
    private void calcPayPrice() {
        // Disabled so a second tap cannot send another price request; success and fail enable it
        // again.
        btn_next.setEnabled(false);
        // The sender's coordinates are sent as the pickup point, together with the receivers built
        // in orderSubmit and timeTemp.
        CalcPayPriceReq req = new CalcPayPriceReq(coupon_id, weight + "", sendAddress.getLatitude() + "", sendAddress.getLongitude() + "", addPriceId, addressList, String.valueOf(type), timeTemp);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "order.calc_pay_price"), req, "order.calc_pay_price");
    }

    private void getAdvertisement() {
        //获取banner
        String cityId = PreferenceUtil.getString("CityId");
        BannerListRequest request = new BannerListRequest("2", cityId);
        // The reply comes back to success with the tag "advertisement.get_list", because that is
        // the tag given to the callback.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "advertisement.get_list"), request, "activity.get_list");

    }

    private void updateApp() {
        String versionName = DensityUtil.getVersionName(getActivity());
        // Sends the installed version name; the reply is compared in the "version.get" branch of
        // success.
        UpdateAppReq request = new UpdateAppReq(ApiRequestParams.appType, versionName);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "version.get"), request, "version.get");
    }

    /*--------------------------------------------------------------------------------------------*/

    private static final int DIALOG_TAG_UPDATE = 6;
    private static final int DIALOG_TAG_COMMON_UPDATE = 7;

    @Override
    public View getContentLayout(int code) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        TextView tv = null;
        switch (code) {
            case dialogTag:
                tv = new TextView(getActivity());
                tv.setLayoutParams(params);
                tv.setText("请打开GPS!");
                tv.setTextColor(getResources().getColor(R.color.dialog_textcolor));
                tv.setTextSize(16);
                return tv;

            case DIALOG_TAG_UPDATE:
            case DIALOG_TAG_COMMON_UPDATE:
                tv = new TextView(getActivity());
                tv.setLayoutParams(params);
                if (respone != null && respone.getDescription() != null) {
                    tv.setText(respone.getDescription());
                } else {
                    tv.setText("有最新的版本啦，请及时更新");
                }
                tv.setTextColor(getResources().getColor(R.color.dialog_textcolor));
                tv.setTextSize(16);
                return tv;

            default:
                return super.getContentLayout(code);
        }
    }

    @Override
    public void doConfirm(int code) {
        super.doConfirm(code);
        // Only the GPS prompt has a confirm action here; the base class handles the rest.
        if (code == dialogTag) {
            GpsUtil.openGpsSettings(getActivity());
        }

    }
}
