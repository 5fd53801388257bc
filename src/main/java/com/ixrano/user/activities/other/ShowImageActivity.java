/*
 * Displays one image, passed as the "url" extra, in a zoomable PhotoView loaded through the shared
 * ImageLoader; with no extras or a blank url the view stays empty.
 */
package com.ixrano.user.activities.other;

import android.content.Intent;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.hyphenate.helpdesk.easeui.photoview.PhotoView;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.util.StringUtil;

public class ShowImageActivity extends BaseActivity {
    PhotoView image;


    @Override
    protected int getLayout() {
        return R.layout.activity_showimage;
    }

    @Override
    protected void initUI() {
        titleAdapter("查看图片", true, false);
        image=(PhotoView) findViewById(R.id.image);
        Intent intent = getIntent();
        if (intent!=null&&intent.getExtras()!=null){
            Bundle bundle = intent.getExtras();
            String url = bundle.getString("url");
            // A blank url returns early, leaving only the title shown.
            if (StringUtil.isBlank(url)){
                return;
            }
            ImageLoader.getInstance().displayImage(url, image);
        }
    }


}
