/*
 * Every send first passes checkInstalled, which reads the WeChat API object held by App and shows
 * a toast when it cannot be used. shareWebpage wraps a URL in a webpage message and picks the chat
 * or timeline scene. shareInviteToWeChat builds the link from the member record saved under
 * "USERINFO". loginWeChat sends an auth request, and its reply comes back through the SDK's own
 * callback, not through this class.
 */
package com.ixrano.user.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixrano.user.R;
import com.ixrano.user.common.App;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.view.ShareDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信分享与登录；先检查是否安装了微信，未安装时提示并且不发送
 */
public class WeChatShareUtil {

    private static boolean checkInstalled(Context context) {
        IWXAPI api = App.getInstance().getApi();
        // A null API counts the same as WeChat not being installed, so both cases show the same
        // toast.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.showShort(context, "您还未安装微信客户端");
            return false;
        }
        if (!api.isWXAppSupportAPI()) {
            ToastUtil.showShort(context, "当前微信版本不支持");
            return false;
        }
        return true;
    }

    /**
     * 分享网页：toTimeline 为 true 时分享到朋友圈，否则分享给好友
     */
    public static void shareWebpage(Context context, String title, String description, String url,
                                    boolean toTimeline) {
        if (!checkInstalled(context)) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.getInstance().getApi().sendReq(req);
    }

    /**
     * 分享邀请：toTimeline 为 true 时分享到朋友圈，否则分享给好友；链接带上会员的邀请码
     */
    public static void shareInviteToWeChat(Context context, boolean toTimeline) {
        MemberResponse member = PreferenceUtil.getObject(context, "USERINFO", MemberResponse.class);
        // With no saved member, the link ends in an empty c parameter (SHARE_URL + "?c="). The
        // title is the app name and the description is empty.
        shareWebpage(context, context.getString(R.string.app_name), "",
                ShareDialog.SHARE_URL + "?c=" + (member == null ? "" : member.getInvite_code()), toTimeline);
    }

    /**
     * 微信授权登录；未安装微信时关闭等待框
     */
    public static void loginWeChat(Context context, ProgressDialog dialog) {
        if (!checkInstalled(context)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string comes back with the auth response, so the receiver can match the reply
        // to this request.
        req.state = "wechat_login";
        App.getInstance().getApi().sendReq(req);
    }
}
