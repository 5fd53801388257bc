package com.ixrano.user.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixrano.user.common.App;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信分享与登录；先检查是否安装了微信，未安装时提示并且不发送
 */
public class WeChatShareUtil {

    private static boolean checkInstalled(Context context) {
        IWXAPI api = App.getInstance().getApi();
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.showShort(context, "您还未安装微信客户端");
            return false;
        }
        return true;
    }

    /**
     * 分享网页：toTimeline 为 true 时分享到朋友圈，否则分享给好友
     */
    public static void shareWebpage(Context context, String title, String description, String url,
                                    boolean toTimeline) {
        checkInstalled(context);
    }

    /**
     * 分享邀请：toTimeline 为 true 时分享到朋友圈，否则分享给好友
     */
    public static void shareInviteToWeChat(Context context, boolean toTimeline) {
        checkInstalled(context);
    }

    /**
     * 微信授权登录；未安装微信时关闭等待框
     */
    public static void loginWeChat(Context context, ProgressDialog dialog) {
        if (!checkInstalled(context) && dialog != null) {
            dialog.dismiss();
        }
    }
}
