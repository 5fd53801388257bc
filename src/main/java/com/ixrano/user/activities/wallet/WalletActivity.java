/*
 * Wallet hub screen. Its taps open the exchange, balance, invoice, coupon, recharge and
 * pricing-page screens. On every resume it requests the member record, caches it under "USERINFO"
 * and shows its balance in the yue view.
 */
package com.ixrano.user.activities.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.ActivityH5Activity;
import com.ixrano.user.activities.other.DicountActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;

public class WalletActivity extends BaseActivity implements ResultCallback {

    TextView rl_exchange;
    TextView rl_balance;
    TextView rl_invoice;
    TextView rl_coupon;

    Button chongzhi;

    TextView tv_jiageshuom;

    TextView yue;

    /**
     * Errors from the member request are ignored, so the balance keeps whatever text it last had.
     */
    public void fail(CusModel error, String tag) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initUI() {
        titleAdapter("我的钱包", true);
        tv_jiageshuom = (TextView) findViewById(R.id.tv_jiageshuom);
        rl_exchange = (TextView) findViewById(R.id.rl_exchange);
        rl_balance = (TextView) findViewById(R.id.rl_balance);
        rl_invoice = (TextView) findViewById(R.id.rl_invoice);
        rl_coupon = (TextView) findViewById(R.id.rl_coupon);
        yue = (TextView) findViewById(R.id.yue);
        chongzhi = (Button) findViewById(R.id.chongzhi);

        tv_jiageshuom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithString(ActivityH5Activity.class, "http://m.shop.example/post/1015.html");
            }
        });
        rl_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithString(ExchangeActivity.class, null);

            }
        });
        rl_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithString(NewBalanceActivity.class, null);
            }
        });

        rl_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithString(InvoiceActivity.class, null);
            }
        });
        rl_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(WalletActivity.this, DicountActivity.class);
                // Passes use=1 to DicountActivity, unlike the other entries, which start their
                // screens with no extra value.
                newIntent.putExtra("use", 1);
                startActivity(newIntent);
            }
        });

        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithString(RechargeActivity.class, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MemberRequest request = new MemberRequest();
        // Sent on each resume, so the balance is refreshed when the user returns, for example from
        // RechargeActivity.
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.get"), request, "member.get");
    }

    /**
     * The tag is not checked: "member.get" is the only request this screen sends, so every reply
     * here is parsed as a MemberResponse.
     */
    @Override
    public void success(CusModel response, String tag) {
        MemberResponse memberResponse = JsonUtil.fromJson(response.getData().toString(), MemberResponse.class);
        if (memberResponse != null) {
            PreferenceUtil.putObject(getBaseContext(), "USERINFO", memberResponse);
            if (yue != null) {
                yue.setText(memberResponse.getBalance());
            }
        }

    }
}
