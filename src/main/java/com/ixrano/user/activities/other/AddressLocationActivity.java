/*
 * Reuses the add-address screen for picking an address. When that screen tries to open the main
 * screen, the launch is turned into a result for the caller instead.
 */
package com.ixrano.user.activities.other;

import android.content.Intent;
import android.os.Bundle;

import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.common.App;

/**
 * 首页选地址（参数 from、position），即 AddAddressActivity；填好的地址连同 from、position 作为结果交回，不回 MainActivity
 */
public class AddressLocationActivity extends AddAddressActivity {

    @Override
    public void startActivity(Intent intent) {
        if (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            super.startActivity(intent);
            return;
        }
        // The shared sender and receiver addresses are cleared before returning, so the chosen
        // address travels only inside the result.
        App.getInstance().setSenderAddressInfo(null);
        App.getInstance().setReceiverAddressInfo(null);
        Bundle bundle = new Bundle(getIntent().getExtras());
        bundle.putSerializable("info", addressInfo);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
