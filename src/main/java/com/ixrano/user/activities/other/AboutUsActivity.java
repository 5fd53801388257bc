/*
 * Shows the about screen, with a titled header and a version label that holds the app's version
 * name after a V and is coloured through an HTML font tag.
 */
package com.ixrano.user.activities.other;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.util.DensityUtil;

public class AboutUsActivity extends BaseActivity{
    TextView tv_version;
    @Override
    protected int getLayout() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initUI() {
        titleAdapter("关于我们",true,false);
        tv_version = (TextView) findViewById(R.id.tv_version);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            // Html.fromHtml turns the font tag into a coloured span, so only the V-prefixed
            // version text takes the colour and the leading label keeps its default look.
            tv_version.setText(Html.fromHtml("版本号 " + "<font color='#00bbec'>V"+ DensityUtil.getVersionName(this) + "</font>"));
        }else{
            tv_version.setText(Html.fromHtml("版本号 " + "<font color='#00bbec'>V"+ DensityUtil.getVersionName(this) + "</font>"));

        }

    }
}
