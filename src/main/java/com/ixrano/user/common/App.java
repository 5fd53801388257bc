/*
 * Application object that starts the app's services at launch and acts as a process-wide holder of
 * shared state reached through getInstance. onCreate stores the instance, registers the WeChat API
 * and starts a Baidu location request. It then initialises the map SDK, the image loader, JPush
 * and the Easemob customer-service client. The location listener copies the first usable fix into
 * the public city, coordinates, street and address fields, passes it to the one registered
 * LocationCallback, then stops the location service. Screens also keep order data here (order id
 * and number, sender and receiver addresses, item types, a list position) through plain setters
 * and getters.
 */
package com.ixrano.user.common;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixrano.user.callback.LocationCallback;
import com.ixrano.user.model.request.RemarkType;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.model.response.OrderConfigResponse;
import com.ixrano.user.util.LocationHelper;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.PendingItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 应用程序入口
 * @Description: 应用程序入口
 */
public class App extends MultiDexApplication {
    /**
     * 配置环境
     */
    public static int whichENV = 2;

    public static boolean isClear;

    /**
     * 单例
     */
    private static App instance;
    // 微信分享
    private IWXAPI api;

    /**
     * 定位得到的位置信息
     */
    public String city;
    public double latitude;
    public double longitude;
    public String street;
    public String address = "";
    public String city_id;

    public List<RemarkType> remark_type = new ArrayList<RemarkType>();
    public int min_kg;
    public int max_kg;

    /**
     * 百度回调
     */
    private LocationCallback callBack;
    /**
     * Null whenever no location request is running: stopLocation clears it, and startLocation
     * rebuilds it on demand.
     */
    public LocationHelper locationService;

    private String orderId;
    private String order_sn;

    // 百度定位监听
    public BDLocationListener mListener = new BDLocationListener() {
        // Handles each Baidu fix in three ways: a criteria failure reports null, a server error is
        // ignored, and anything else is stored and reported.
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("========", location.getCity() + "=====" + location.getLocType());
            // 定位失败，回调空结果
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                // Returns before stopLocation, so after a criteria failure the listener stays
                // registered and the service keeps running.
                if (callBack != null) {
                    callBack.bdLocation(null);
                }
                return;
            }
            // 服务端网络定位失败
            if (!(null != location && location.getLocType() != BDLocation.TypeServerError)) {
                // A server-side error ends handling silently: there is no callback and no field
                // update, and the service keeps running.
                return;
            }
            // These fields are overwritten only for a usable fix, so after failures they keep the
            // last good values.
            App.this.city = location.getCity(); // 城市
            App.this.latitude = location.getLatitude(); // 纬度
            App.this.longitude = location.getLongitude(); // 经度
            App.this.street = location.getStreet(); // 街
            App.this.address = location.getAddrStr(); // 规范地址
            if (callBack != null) {
                callBack.bdLocation(location);
            }
            // Unregisters the listener and nulls locationService, so each startLocation gives at
            // most one successful delivery.
            stopLocation();
        }

    };

    /**
     * Returns the object stored in onCreate; it is null until the application has been created.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * Sets up the global ImageLoader with three download threads taking tasks first-in first-out,
     * a 2,097,152-byte (2 * 1024 * 1024) LRU memory cache, and an unlimited disk cache in the app
     * cache directory with hash-code file names. ImageLoader must be initialised before it
     * displays images, so onCreate calls this once at launch.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();

        ImageLoader.getInstance().init(config);
    }

    public IWXAPI getApi() {
        return api;
    }

    public String getCity() {
        // A blank field falls back to the stored CityName preference and caches it, so a saved
        // city is returned before any fix arrives.
        if (StringUtil.isBlank(city)) {
            city = PreferenceUtil.getString("CityName");
        }
        return city;
    }

    public String getCityId() {
        // Uses the same fallback as getCity, with the CityId preference; no location fix sets
        // city_id here.
        if (StringUtil.isBlank(city_id)) {
            city_id = PreferenceUtil.getString("CityId");
        }
        return city_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return order_sn;
    }

    public int getPosition() {
        return position;
    }

    public AddressInfo getReceiverAddressInfo() {
        return receiverAddressInfo;
    }

    public AddressInfo getSenderAddressInfo() {
        return senderAddressInfo;
    }

    public List<OrderConfigResponse.ItemTypeResponse> getTypeList() {
        return typeList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getInstance works for every step that follows.
        instance = this;

        /**
         * 微信分享
         */
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        // Registers the same app id that was passed to createWXAPI, before getApi is used for
        // sharing.
        api.registerApp("YOUR_WECHAT_APP_ID");

        /**
         * 配置定位参数
         */
        startLocation();

        /**
         * 百度地图 SDK 初始化
         */
        SDKInitializer.initialize(getApplicationContext());
        // Map coordinates use BD09LL, the Baidu latitude/longitude system.
        SDKInitializer.setCoordType(CoordType.BD09LL);

        /**
         * 图片加载
         */
        initImageLoader(getApplicationContext());

        PendingItems.reset();

        /**
         * 极光
         */
        JPushInterface.init(this);
        // Written on every launch, overwriting any value stored earlier.
        PreferenceUtil.putString("MESSAGE_OUTINTERRUPTION", "2");

        /**
         * 环信客服
         */
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_EASEMOB_APP_KEY");
        options.setTenantId("YOUR_TENANT_ID");
        // If the customer-service client fails to initialise, onCreate returns and skips only the
        // UIProvider setup; all earlier steps have run.
        if(!ChatClient.getInstance().init(this, options)){
            return;
        }
        UIProvider.getInstance().init(this);
    }

    /**
     * Replaces any previously set callback; null stops notices while the fields keep updating.
     */
    public void setILocationCallBack(LocationCallback callBack) {
        this.callBack = callBack;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReceiverAddressInfo(AddressInfo receiverAddressInfo) {
        this.receiverAddressInfo = receiverAddressInfo;
    }

    public void setSenderAddressInfo(AddressInfo senderAddressInfo) {
        this.senderAddressInfo = senderAddressInfo;
    }

    public void setTypeList(List<OrderConfigResponse.ItemTypeResponse> typeList) {
        this.typeList = typeList;
    }

    /**
     * With a live service, this stops and restarts the same, already configured instance. After
     * stopLocation has nulled it, a new helper is created, the listener registered and the polling
     * option applied before starting.
     */
    public void startLocation() {
        if (null != locationService) {
            locationService.stopLocation();
        }
        if (null == locationService) {
            locationService = new LocationHelper(getApplicationContext());
            locationService.registerListener(mListener);
            locationService.setOption(locationService.getPollingOption()); // 配置定位参数
        }
        locationService.startLocation();// 启动定位
    }

    /**
     * Unregisters before stopping so no further fixes reach mListener, then drops the helper so
     * the next startLocation builds a fresh one.
     */
    public void stopLocation() {
        if (null != locationService) {
            locationService.unregisterListener(mListener); // 注销掉监听
            locationService.stopLocation(); // 停止定位服务
            locationService = null; // 置空
        }

    }

    public int key;
    /**
     * Read and written through getPosition and setPosition as well as directly.
     */
    public int position;

    public AddressInfo senderAddressInfo;
    public AddressInfo receiverAddressInfo;

    /**
     * Starts as an empty list, so getTypeList returns non-null unless setTypeList is given null.
     */
    private List<OrderConfigResponse.ItemTypeResponse> typeList = new ArrayList<>();
}
