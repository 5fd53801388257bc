/*
 * Runs the launch screen: it asks for location permission on Android 6 and later, then starts
 * location, registers itself as the location listener and requests the open-city list. Whatever
 * the request's outcome, a NextPageTask is posted two seconds later to choose the guide, city-list
 * or main screen from stored preferences. Meanwhile the city list lets the detected city name be
 * matched to an open city id, both when the list arrives (selectCtiy_Id) and when a location fix
 * arrives (selectCityID); the matched id and name go into preferences and decide which screen
 * comes next.
 */
package com.ixrano.user.activities.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.callback.LocationCallback;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.response.CItyResponse;
import com.ixrano.user.model.response.OrderListResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements ResultCallback,LocationCallback {
    private static final int LOCATION_PERMISSION_REQUEST = 100;
    /**
     * Open cities from the last successful list reply; null until it arrives, so location fixes
     * before then match nothing.
     */
    ArrayList<CItyResponse> cityList;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initUI() {
        // Runtime permissions exist only from Android 6 (M); older versions were granted them at
        // install and go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        }else {
            initSplash();
        }
    }

    void initSplash() {
        App.getInstance().startLocation();
        // The listener is cleared again in onStop and onDestroy, so a late fix no longer reaches
        // this activity.
        App.getInstance().setILocationCallBack(this);
        // Sends an empty JSON body; the reply comes back through success or fail under the tag
        // open_city.city_list.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "open_city.city_list"), new JsonObject(), "open_city.city_list");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().setILocationCallBack(null);
    }

    @Override
    public void fail(CusModel cusModel, String tag) {
        // A failed request still moves on after two seconds, using whatever city id is already
        // stored.
        new Handler().postDelayed(new NextPageTask(),2000);
    }

    @Override
    public void success(CusModel cusModel, String tag) {
        if (cusModel != null && tag != null) {
            if (cusModel.getSuccess()) {
                if ("open_city.city_list".equals(tag)) {
                    OrderListResponse response = cusModel.getData() == null ? null : JsonUtil.fromJson(cusModel.getData().toString(), OrderListResponse.class);
                    // The list is re-serialized and parsed again as List<CItyResponse> through
                    // this TypeToken, because a generic list type cannot be passed as a plain
                    // class.
                    Type collectionType = new TypeToken<List<CItyResponse>>(
                    ) {
                    }.getType();
                    // Without a city list the next page still follows, as after a failed request.
                    if (response == null || response.getList() == null) {
                        new Handler().postDelayed(new NextPageTask(),2000);
                        return;
                    }
                    cityList = JsonUtil.fromJson(response.getList().toString(), collectionType);
                    // Matching runs before the delay is posted, so a match is stored before
                    // NextPageTask reads CityId.
                    selectCtiy_Id();
                    new Handler().postDelayed(new NextPageTask(),2000);
                }
            } else {
                // An unsuccessful reply moves on after the same two-second delay.
                new Handler().postDelayed(new NextPageTask(),2000);
            }
        } else {
            new Handler().postDelayed(new NextPageTask(),2000);
        }

    }

    @Override
    public void bdLocation(BDLocation location) {
        // Every location fix retries the match; it does nothing once App.city_id is set.
        selectCityID();
    }


    class NextPageTask implements Runnable{
        @Override
        public void run() {
            // No GUIDE value leads to the guide screen, GUIDE without CityId to the city list, and
            // both to the main screen; finish keeps back from returning to the splash.
            String guide = PreferenceUtil.getString("GUIDE");
            String cityId = PreferenceUtil.getString("CityId");

            Intent intent;
            if (!StringUtil.isBlank(guide)){
                if (StringUtil.isBlank(cityId)){
                    intent = new Intent(SplashActivity.this,CityListActivity.class);
                }else {
                    intent = new Intent(SplashActivity.this,MainActivity.class);
                }
            }else {
                intent = new Intent(SplashActivity.this, GiuideActivty.class);
            }
            startActivity(intent);
            finish();

        }
    }

    public void selectCtiy_Id(){//初始化时

        // Needs an exact name match, e.g. detected "Hangzhou" matches only an entry named
        // "Hangzhou"; the loop does not stop, so the last match wins, and App.city_id is left
        // unset.
        if (StringUtil.isBlank(App.getInstance().city)){
            return;
        }
        if (cityList==null){
            return;
        }
        for (int i=0;i<cityList.size();i++){

            CItyResponse cItyResponse=cityList.get(i);
            if (App.getInstance().city.equals(cItyResponse.getCity_name())){
                PreferenceUtil.putString("CityId",cItyResponse.getOpen_city_id());
                PreferenceUtil.putString("CityName",cItyResponse.getCity_name());
            }
        }
    }
    public void selectCityID(){
        // Once a city id is set, later fixes keep it instead of matching again.
        if (!StringUtil.isBlank(App.getInstance().city_id)){
            return;
        }
        if (StringUtil.isBlank(App.getInstance().city)){
            return;
        }
        if (cityList==null){
            return;
        }
        for (int i=0;i<cityList.size();i++){

            CItyResponse cItyResponse=cityList.get(i);
            if (cItyResponse.getCity_name()==null){
                continue;
            }

            // Containment match: a detected "Hangzhou City" matches an entry "Hangzhou"; null
            // names are skipped above because contains(null) would throw.
            if (App.getInstance().city.contains(cItyResponse.getCity_name())){
                App.getInstance().city_id=cItyResponse.getOpen_city_id();
                PreferenceUtil.putString("CityId",cItyResponse.getOpen_city_id());
                PreferenceUtil.putString("CityName",cItyResponse.getCity_name());
            }
        }
    }
    public void requestLocationPermission() {
        // The request is skipped only when coarse and fine are both granted; otherwise both are
        // asked in one dialog and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        } else {
            initSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // Only the first result, coarse location, is checked; a denial still runs
                // initSplash so the app goes on, and a toast asks the user to enable it manually.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    App.getInstance().startLocation();
                    initSplash();
                } else {
                    initSplash();
                    Toast.makeText(getApplicationContext(),"获取位置权限失败，请手动开启",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the listener on stop as well means fixes arriving while the screen is hidden do
        // not retry the match.
        App.getInstance().setILocationCallBack(null);

    }
}
