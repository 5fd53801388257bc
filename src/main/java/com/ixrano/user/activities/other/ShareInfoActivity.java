/*
 * Shows a share page in a WebView for the signed-in member and lets the page's script start a
 * WeChat share through a bridge object. initUI checks for stored user info first, sending the user
 * to login and closing if none is found, then loads the page with the member id and stored session
 * as query parameters. Page script calls bridge.checklogin with JSON describing the share; the
 * bridge rechecks the session and builds the shared link with the member's invite code. onDestroy
 * tears the WebView down.
 */
package com.ixrano.user.activities.other;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.common.App;
import com.ixrano.user.model.request.CheckLogin;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.WeChatShareUtil;

public class ShareInfoActivity extends BaseActivity {
    WebView wbShareInfo;
    /**
     * Last share request parsed by the bridge; each call overwrites it.
     */
    CheckLogin checkLogin;
    String url;


    @Override
    protected int getLayout() {

        return R.layout.activity_shareinfo;
    }

    @Override
    protected void initUI() {
        // Starts with an empty title; onPageFinished replaces it with the page's own title once
        // that is not blank.
        titleAdapter("", true, "");
        wbShareInfo = (WebView) findViewById(R.id.wb_share_info);
        wbShareInfo.getSettings().setJavaScriptEnabled(true);
        // Passing true also removes cached disk files, so each visit fetches the page fresh.
        wbShareInfo.clearCache(true);
        wbShareInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (wbShareInfo != null) {
                    if (!StringUtil.isBlank(wbShareInfo.getTitle())) {

                        titleAdapter(wbShareInfo.getTitle(), true, "");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("https://")) {
                    view.loadUrl(url);
                } else if (url.startsWith("http://")) {
                    view.loadUrl("https://" + url.substring("http://".length()));
                }


                return true;
            }
        });
        // Exposes JsBridge to the page's JavaScript under the name bridge; only methods marked
        // @JavascriptInterface are callable from the page.
        wbShareInfo.addJavascriptInterface(new JsBridge(this),"bridge");
        MemberResponse bean = PreferenceUtil.getObject(getBaseContext(), "USERINFO", MemberResponse.class);
        // Without stored user info there is no member id for the URL, so login is started with
        // code 8887, the same code is kept on App, and the screen closes before loading anything.
        if (bean==null){
            startLoginActivity(8887);
            App.getInstance().key = 8887;
            finish();
            return;
        }


        wbShareInfo.loadUrl("https://m.shop.example/post/preshare?id=" + bean.getMember_id() +"&sess="+ PreferenceUtil.getString("USERSESSION"));

        WebChromeClient mWebChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        };
        wbShareInfo.setWebChromeClient(mWebChromeClient);
    }

    /**
     * Calls from the page's JavaScript arrive on a WebView background thread, not the main thread.
     */
    public class JsBridge  {
        private Context context;
        public JsBridge(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void checklogin(String data) {

            String session = PreferenceUtil.getString("USERSESSION");
            checkLogin = JsonUtil.fromJson(data, CheckLogin.class);
            // A blank session opens login for result with request code 101 and value 8887; no
            // share happens on this call.
            if (StringUtil.isBlank(session)) {
                Intent intent = new Intent(ShareInfoActivity.this, LoginActivity.class);
                intent.putExtra("value",8887);
                startActivityForResult(intent, 101);
                return;
            }
            MemberResponse bean = PreferenceUtil.getObject(getBaseContext(), "USERINFO", MemberResponse.class);
            // Type "wx" passes false as the last argument and any other type passes true, while a
            // failed parse shares nothing; the invite code is appended as a query, e.g. link /p
            // with code AB12 gives /p?c=AB12.
            if (checkLogin!=null&&"wx".equals(checkLogin.getType())) {
                WeChatShareUtil.shareWebpage(ShareInfoActivity.this,checkLogin.getTitle(), checkLogin.getDesc(), checkLogin.getLink()+"?c="+bean.getInvite_code(),false);
            }else if (checkLogin!=null) {
                WeChatShareUtil.shareWebpage(ShareInfoActivity.this, checkLogin.getTitle(), checkLogin.getDesc(), checkLogin.getLink()+"?c="+bean.getInvite_code(), true);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released only after the activity's own teardown has run.
        if (wbShareInfo != null) {
            wbShareInfo.removeAllViews();
            wbShareInfo.destroy();
        }
    }
}
