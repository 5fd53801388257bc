// Stand-in for the old WeChat SDK's WXAPIFactory (a client app, plain): WeChat counts as installed only when the system
// property wechat.installed is true; then sendReq keeps the request it was given, for a look, and sends nothing anywhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    /** The last request handed to WeChat. */
    public static BaseReq lastRequest;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return installed();
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed();
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return installed();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!installed()) {
                    return false;
                }
                lastRequest = req;
                return true;
            }
        };
    }

    private static boolean installed() {
        return Boolean.getBoolean("wechat.installed");
    }
}
