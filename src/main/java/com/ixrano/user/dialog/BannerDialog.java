/*
 * Modal banner dialog that loads banner.getImage() into an ImageView through ImageLoader. Tapping
 * the image opens BannerInfoActivity with the banner URL in the "url" extra. Outside touches and
 * every key are blocked, so the close image is the only way to dismiss it.
 */
package com.ixrano.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrano.user.R;
import com.ixrano.user.activities.other.BannerInfoActivity;
import com.ixrano.user.model.response.GetBannerListExtraRes;
import com.ixrano.user.util.StringUtil;

public class BannerDialog extends Dialog implements View.OnClickListener{

    ImageView adView,closeButton;
    GetBannerListExtraRes banner;
    Context context;
    public BannerDialog(Context context,GetBannerListExtraRes banner){
        super(context,R.style.Dialog);
        this.context = context;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_advertisement://广告详情
                // With a null banner or a blank URL, the tap does nothing. Opening the activity
                // also leaves this dialog open behind it.
                if(banner != null && !StringUtil.isBlank(banner.getUrl())){
                    Intent intent = new Intent(context, BannerInfoActivity.class);
                    intent.putExtra("url", banner.getUrl());
                    context.startActivity(intent);
                }
                break;
            case R.id.iv_quxiao://取消广告
                dismiss();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advertisement);
        adView = (ImageView) findViewById(R.id.iv_advertisement);
        closeButton = (ImageView) findViewById(R.id.iv_quxiao);
        adView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // Returning true consumes every key event, including Back, so no key can dismiss the
        // dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Without an image URL, the ImageView keeps whatever the layout gives it.
        if(banner != null && !StringUtil.isBlank(banner.getImage())){
            ImageLoader.getInstance().displayImage(banner.getImage(), adView);
        }
    }
}
