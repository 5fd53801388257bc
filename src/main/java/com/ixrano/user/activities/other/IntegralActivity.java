/*
 * Hosts a web page in a WebView and links it to native features: the page loads from the backup
 * API URL with the stored member id, phone and session appended, and its scripts call the
 * appInterface object to get login data, show toasts, open the main screen or open a
 * province/city/district picker. Links on the same host and port stay in the WebView, other
 * http(s) links open externally, and any other scheme is dropped. Picker data is parsed from an
 * asset on a background thread, which fills the name arrays and maps and then messages the handler
 * so the main thread builds the wheel adapters. Scrolling a wheel keeps the lower wheels in step,
 * and the confirm button sends the chosen names and codes back to the page through a javascript:
 * URL.
 */
package com.ixrano.user.activities.other;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.model.request.AreaModel;
import com.ixrano.user.model.request.ButtonsModel;
import com.ixrano.user.model.request.CityModel;
import com.ixrano.user.model.request.PCAModel;
import com.ixrano.user.model.request.ProvincialModel;
import com.ixrano.user.model.request.ToastModel;
import com.ixrano.user.model.response.IntegralModel;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.util.ApiUrls;
import com.ixrano.user.util.AreaJsonReader;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.view.wheel.adapters.ArrayWheelAdapter;
import com.ixrano.user.view.wheel.OnWheelScrollListener;
import com.ixrano.user.view.wheel.WheelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分、兑换、积分兑换中心
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener, OnWheelScrollListener {
    private WebView webView;

    private RelativeLayout p_c_a_layout;          //地址选择器布局
    private WheelView province_wheel;             //省
    private WheelView city_wheel;                 //市
    private WheelView area_wheel;                 //县、区
    private View mask_view;
    private TextView sure_btn;
    /**
     * Parsed province tree, null until ProvinceDataLoader fills it; picker positions index into it
     * in the same order as provincials.
     */
    private List<ProvincialModel> provincialModelList;
    private ArrayWheelAdapter provincialAdapter;
    private ArrayWheelAdapter cityAdapter;
    private ArrayWheelAdapter areaAdapter;
    /**
     * Province names and codes in list order, so a province wheel position is also an index into
     * provincialModelList.
     */
    private String[] provincials;
    private String[] provincials_code;
    /**
     * Province name to city names; areas maps a city name to its district names, so two cities
     * with the same name share one entry and the one put last wins.
     */
    private Map<String, String[]> citys = new HashMap<>();
    private Map<String, String[]> areas = new HashMap<>();

    /**
     * Dialog type for which getContentLayout returns a text view holding message.
     */
    private static final int CONTENT_DIALOG_ID = 6161;
    private String message;

    /**
     * Runs the base cancel handling first, then the cancel button's own action, so a copy button
     * works as either dialog button.
     */
    @Override
    public void doCancel(int which) {
        super.doCancel(which);
        handleButtonAction(fdmDialog.getCancelButton());
    }

    @Override
    public void doConfirm(int which) {
        super.doConfirm(which);
        handleButtonAction(fdmDialog.getConfirmButton());
    }

    /**
     * Any other type falls through to the base layout; "" + message shows the text "null" if
     * message was never set.
     */
    @Override
    public View getContentLayout(int type) {
        if (type == CONTENT_DIALOG_ID) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView contentView = new TextView(this);
            contentView.setLayoutParams(params);
            contentView.setText("" + message);
            contentView.setTextColor(getResources().getColor(R.color.dialog_textcolor));
            contentView.setTextSize(16);
            return contentView;
        }
        return super.getContentLayout(type);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral;
    }

    /**
     * Only the "copy" action does anything: its params go to the clipboard; a null button or any
     * other action is ignored.
     */
    public void handleButtonAction(ButtonsModel btn) {
        if (btn == null) return;
        if ("copy".equals(btn.getButton_action())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(btn.getButton_params());
            ToastUtil.showShortApp("内容已复制到剪贴板");
        }
    }

    @Override
    protected void initUI() {
        webView = ((WebView) findViewById(R.id.webView));
        p_c_a_layout = (RelativeLayout) findViewById(R.id.p_c_a_layout);
        province_wheel = (WheelView) findViewById(R.id.province_wheel);
        city_wheel = (WheelView) findViewById(R.id.city_wheel);
        area_wheel = (WheelView) findViewById(R.id.area_wheel);
        mask_view = findViewById(R.id.mask_view);
        sure_btn = ((TextView) findViewById(R.id.sure_btn));
        //滑动监听
        province_wheel.addScrollingListener(this);
        city_wheel.addScrollingListener(this);
        area_wheel.addScrollingListener(this);

        sure_btn.setOnClickListener(this);
        // Needed for the page's scripts to run at all, including calls into appInterface.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Puts the loaded page's title in the native title bar, skipped when the page has
                // no title or the bar is absent.
                if (!StringUtil.isBlank(webView.getTitle()) && tvTitle != null) {
                    tvTitle.setText(webView.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates on its own: same-host
                // links are loaded explicitly, other web links go to an external app, and schemes
                // such as tel: or mailto: are swallowed.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    if (isApiHostUrl(url)) {
                        view.loadUrl(url);
                    } else {
                        openInBrowser(url);
                    }
                    return true;
                } else {
                    return true;
                }
            }
        });

        // With no backup URL the bridge is not added and nothing is loaded, but the picker data is
        // still prepared below.
        if (!StringUtil.isBlank(ApiUrls.getApiBackupUrl())) {
            //加入js接口
            webView.addJavascriptInterface(new AppJsInterface(IntegralActivity.this), "appInterface"); //添加js监听 这样html就能调用客户端
            MemberResponse member = PreferenceUtil.getObject(this.getBaseContext(), "USERINFO", MemberResponse.class);
            StringBuffer buffer = new StringBuffer();
            if (member != null) {
                String session = PreferenceUtil.getString("USERSESSION");
                // Query values are appended as they are, without URL encoding, giving
                // url?member_id=…&member_phone=…&member_session=….
                buffer.append(ApiUrls.getApiBackupUrl()).append("?").append("member_id=").append(member.getMember_id())
                        .append("&member_phone=").append(member.getMember_phone()).append("&member_session=").append(session);
                webView.loadUrl(buffer.toString());
            } else {
                webView.loadUrl(ApiUrls.getApiBackupUrl());
            }
        }
        // Each received title reruns titleAdapter and then sets the back handler, so this handler
        // replaces whatever ll_back has at that point.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleAdapter(title, true, false);
                ll_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView != null && webView.canGoBack()) {
                            WebBackForwardList list = webView.copyBackForwardList();
                            // On the exchange result page going back jumps to the first history
                            // entry: with current index 3, goBackOrForward(-3) lands on entry 0
                            // instead of the page before.
                            if (webView.getUrl() != null && webView.getUrl().contains("/exchange/result")) {
                                webView.goBackOrForward(0 - list.getCurrentIndex());
                            } else {
                                webView.goBack();
                            }
                        } else {
                            finish();
                        }
                    }
                });
            }
        };

        webView.setWebChromeClient(webChromeClient);

        // Started last; until its message reaches the handler the adapters are null, so onClick
        // and scroll callbacks fail and are caught.
        new ProvinceDataLoader().start();
    }

    /**
     * Host match ignores case and the port must be equal; Uri.getPort is -1 when no port is
     * written, so a link with an explicit :443 and a base without one do not match. The scheme is
     * not compared.
     */
    private boolean isApiHostUrl(String url) {
        String baseUrl = ApiUrls.getApiBackupUrl();
        if (StringUtil.isBlank(baseUrl)) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        Uri target = Uri.parse(url);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    /**
     * When no app can handle the URL the exception is printed and the link is simply ignored.
     */
    private void openInBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hardware back walks WebView history one step at a time, without the result-page jump used by
     * the title-bar back.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirm button: rebuilds the city and area lists from the current wheel positions before
     * reading them, so the result matches the province and city on screen even if a scroll
     * callback was missed.
     */
    @Override
    public void onClick(View v) {
        try {
            String[] curCitys = citys.get(provincials[province_wheel.getCurrentItem()]);
            cityAdapter.setItems(curCitys);
            String[] curAreas = areas.get(curCitys[city_wheel.getCurrentItem()]); //change data of area
            areaAdapter.setItems(curAreas);

            // Names come from the lookup maps and codes from provincialModelList at the same
            // indexes; any exception, such as data not loaded yet, is caught and the picker stays
            // open.
            PCAModel model = new PCAModel();
            ProvincialModel provinceModel = provincialModelList.get(province_wheel.getCurrentItem());
            model.setProvince_name(provincials[province_wheel.getCurrentItem()]);
            model.setCity_name(curCitys[city_wheel.getCurrentItem()]);
            model.setDistrict_name(curAreas[area_wheel.getCurrentItem()]);
            if (provinceModel != null) {
                model.setProvince_code(provinceModel.getProvince_code());
                CityModel city = provinceModel.getCity_list().get(city_wheel.getCurrentItem());
                model.setCity_code(city.getCity_code());
                AreaModel areaModel = provinceModel.getCity_list().get(city_wheel.getCurrentItem()).getDistrict_list().get(area_wheel.getCurrentItem());
                model.setDistrict_code(areaModel.getDistrict_code());
            }
            String json = JsonUtil.toJson(model);
            // Hands the JSON string to the page's F.webSetAddress function, then hides the picker
            // and its mask.
            webView.loadUrl("javascript:F.webSetAddress('" + json + "')");
            p_c_a_layout.setVisibility(View.GONE);
            mask_view.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * A new province resets city and district to their first entries; a new city resets only the
     * district; a scrolled district wheel needs no update.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        try {
            if (province_wheel == wheel) {
                String[] curCitys = citys.get(provincials[province_wheel.getCurrentItem()]);
                cityAdapter.setItems(curCitys);
                city_wheel.setCurrentItem(0);
                String[] curAreas = areas.get(citys.get(provincials[province_wheel.getCurrentItem()])[city_wheel.getCurrentItem()]); //change data of area
                areaAdapter.setItems(curAreas);
                area_wheel.setCurrentItem(0);
            } else if (city_wheel == wheel) {
                String[] curAreas = areas.get(citys.get(provincials[province_wheel.getCurrentItem()])[city_wheel.getCurrentItem()]); //change data of area
                areaAdapter.setItems(curAreas);
                area_wheel.setCurrentItem(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    /**
     * js交互
     */
    private class AppJsInterface {
        /**
         * The activity, used as the context for log toasts.
         */
        private Context context;

        public AppJsInterface(Context context) {
            this.context = context;
        }

        //跳转首页
        @JavascriptInterface
        public void appGoToIndex(String json) {
            Log.e("appGoToIndex", "appGoToIndex");
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            startActivity(intent);
        }

        //打印
        @JavascriptInterface
        public void appLog(String msg) {
            Toast toast;
            if (!TextUtils.isEmpty(msg)) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(context, "没有收到日志", Toast.LENGTH_LONG);
            }
            toast.show();
        }

        //H5点击登录
        @JavascriptInterface
        public String appLogin(String json) {
            IntegralModel model = new IntegralModel();
            model.setMember_id(PreferenceUtil.getString("UESRID"));
            model.setMember_session(PreferenceUtil.getString("USERSESSION"));
            MemberResponse member = PreferenceUtil.getObject(getBaseContext(), "USERINFO", MemberResponse.class);
            if (member != null) {
                model.setMember_phone(member.getMember_phone());
            }
            return JsonUtil.toJson(model);
        }

        //选择省市区
        @JavascriptInterface
        public void appPopupAddress(String json) {
            // Bridge methods are not called on the main thread, so showing the picker is posted to
            // the handler as message 2; the argument is ignored.
            handler.obtainMessage(2).sendToTarget();
        }

        //吐司
        @JavascriptInterface
        public void appToast(String json) {
            // Unparseable input is ignored; a type other than "long", including a missing one,
            // shows a short toast.
            ToastModel model = JsonUtil.fromJson(json, ToastModel.class);
            if (model == null) {
                return;
            }
            if ("short".equals(model.getType())) {
                ToastUtil.showShortApp("" + model.getMessage());
            } else if ("long".equals(model.getType())) {
                ToastUtil.showLong("" + model.getMessage());
            } else {
                ToastUtil.showShortApp("" + model.getMessage());
            }
        }
    }

    /**
     * 加载省市区数据
     */
    class ProvinceDataLoader extends Thread {

        /**
         * Reads the asset only when no list is loaded yet, builds provincials, provincials_code
         * and both name maps in list order, then posts message 1; the fields are written here and
         * read on the main thread after that message.
         */
        public void run() {
            if (provincialModelList == null) {
                String json = AreaJsonReader.readAssetText(IntegralActivity.this.getBaseContext(), "provincialcity.json");
                if (!StringUtil.isBlank(json)) {
                    provincialModelList = AreaJsonReader.parseProvinceList(json);
                }
            }
            int provinceCount = provincialModelList.size();

            provincials = new String[provinceCount];
            provincials_code = new String[provinceCount];

            for (int i = 0; i < provinceCount; i++) {
                provincials[i] = provincialModelList.get(i).getProvince_name();
                provincials_code[i] = provincialModelList.get(i).getProvince_code();
                String[] cityNames = new String[provincialModelList.get(i).getCity_list().size()];
                for (int j = 0; j < provincialModelList.get(i).getCity_list().size(); j++) {
                    cityNames[j] = provincialModelList.get(i).getCity_list().get(j).getCity_name();
                    String[] areaNames = new String[provincialModelList.get(i).getCity_list().get(j).getDistrict_list().size()];
                    for (int k = 0; k < provincialModelList.get(i).getCity_list().get(j).getDistrict_list().size(); k++) {
                        areaNames[k] = provincialModelList.get(i).getCity_list().get(j).getDistrict_list().get(k).getDistrict_name();
                    }
                    areas.put(cityNames[j], areaNames);
                }
                citys.put(provincials[i], cityNames);
            }
            handler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Created during construction on the main thread, so messages sent from the loader or bridge
     * threads run here: 1 means picker data is ready, 2 means show the picker.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (provincialModelList == null) {
                    return;
                }
                // Adapters are built once; later data arrives through setItems in onClick and
                // onScrollingFinished.
                if (provincialAdapter == null) {
                    provincialAdapter = new ArrayWheelAdapter<String>(IntegralActivity.this, provincials);
                    province_wheel.setViewAdapter(provincialAdapter);
                    province_wheel.setCurrentItem(0);
                }
                if (cityAdapter == null) {
                    // City and district wheels start from the entries stored under the key "上海市"
                    // in citys and areas, regardless of which province is at index 0, until the
                    // first scroll or confirm replaces them.
                    cityAdapter = new ArrayWheelAdapter<String>(IntegralActivity.this, citys.get("上海市"));
                    city_wheel.setViewAdapter(cityAdapter);
                    city_wheel.setCurrentItem(0);
                }
                if (areaAdapter == null) {
                    areaAdapter = new ArrayWheelAdapter<String>(IntegralActivity.this, areas.get("上海市"));
                    area_wheel.setViewAdapter(areaAdapter);
                    area_wheel.setCurrentItem(0);
                }
            } else if (msg.what == 2) {
                mask_view.setVisibility(View.VISIBLE);
                // Alpha 70 of 255 dims the page behind the picker.
                mask_view.getBackground().setAlpha(70);//0~255透明度值
                p_c_a_layout.setVisibility(View.VISIBLE);
            }

        }
    };

}
