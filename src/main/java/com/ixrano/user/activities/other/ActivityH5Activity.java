/*
 * Displays a web page in an embedded WebView with JavaScript, zoom and DOM storage turned on,
 * taking the URL from the launching intent's "value" extra. The page's own title is copied into
 * the header text view as it arrives. A progress bar stays visible until a finished page reports a
 * non-zero content height. Every link the user follows is loaded back into the same WebView. The
 * back layout finishes the activity, and onDestroy tears the WebView down.
 */
package com.ixrano.user.activities.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrano.user.R;

public class ActivityH5Activity extends Activity {
    WebView webView;
    LinearLayout backLayout, submitLayout;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_5);
        webView = (WebView) this.findViewById(R.id.webview_rules);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        final TextView titleView = (TextView) findViewById(R.id.tv_comment_title);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        //设置js可以直接打开窗口，如window.open()
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许执行js
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        //设置是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Without a "value" extra nothing is loaded, so the view stays blank and the progress bar
        // stays visible.
        if (getIntent() != null && getIntent().getStringExtra("value") != null) {
            webView.loadUrl(getIntent().getStringExtra("value"));
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title == null) {
                    title = "";
                }
                titleView.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面有内容后隐藏进度条
                if (webView.getContentHeight() != 0) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView releases its content when the
        // screen closes.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
