/*
 * Lists open cities fetched from the server and stores the one the user taps. initUI builds the
 * list and posts open_city.city_list. success parses the reply's list into CItyResponse items for
 * CityAdapter. The adapter calls onClickBack, which writes the choice to the App singleton and to
 * preferences. Whether the screen was started for a result decides if it opens MainActivity or
 * only finishes.
 */
package com.ixrano.user.activities.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.adapter.CityAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.common.App;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.response.CItyResponse;
import com.ixrano.user.model.response.OrderListResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;

import java.util.List;

/**
 * 选择开通城市。选中后保存城市；由启动页或引导页打开时进入首页，为取结果打开时直接返回。
 */
public class CityListActivity extends BaseActivity implements ResultCallback, CityAdapter.CityClickCallBack {
    private CityAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initUI() {
        // The second argument is true only when this screen was started for a result.
        titleAdapter("选择城市", getCallingActivity() != null);
        RecyclerView cityList = (RecyclerView) findViewById(R.id.city_list);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CityAdapter(this, this);
        cityList.setAdapter(adapter);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "open_city.city_list"), new JsonObject(), "open_city.city_list");
    }

    @Override
    public void success(CusModel cusModel, String tag) {
        // Replies with another tag, replies with success false and replies without data are
        // dropped, and the list stays as it was.
        if (!"open_city.city_list".equals(tag) || !cusModel.getSuccess() || cusModel.getData() == null) {
            return;
        }
        // The data object is parsed with OrderListResponse only to reach its list field. That list
        // is then turned back into text and parsed again as CItyResponse items.
        OrderListResponse response = JsonUtil.fromJson(cusModel.getData().toString(), OrderListResponse.class);
        if (response.getList() == null) {
            return;
        }
        List<CItyResponse> cities = JsonUtil.fromJson(response.getList().toString(), new TypeToken<List<CItyResponse>>() {
        }.getType());
        adapter.setData(cities);
    }

    /**
     * Failures are ignored, and the list keeps whatever it showed before.
     */
    @Override
    public void fail(CusModel cusModel, String tag) {
    }

    @Override
    public void onClickBack(CItyResponse city) {
        // The choice goes both to the in-memory App fields and to preferences under CityId and
        // CityName, so both stores hold the same city.
        App.getInstance().city_id = city.getOpen_city_id();
        App.getInstance().city = city.getCity_name();
        PreferenceUtil.putString("CityId", city.getOpen_city_id());
        PreferenceUtil.putString("CityName", city.getCity_name());
        // With no calling activity the screen was started plainly, so it opens MainActivity itself
        // before finishing. A caller waiting for a result gets RESULT_CANCELED, because no result
        // is set, and sees the choice only through App and preferences.
        if (getCallingActivity() == null) {
            startActivityWithString(MainActivity.class, null);
        }
        finish();
    }
}
