// Stand-in for the Alipay SDK's PayTask (a client app, plain): no Alipay here, so every payment ends unpaid, as if the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
