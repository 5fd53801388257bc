package com.ixrano.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.ixrano.user.R;
import com.ixrano.user.activities.other.ActivityH5Activity;
import com.ixrano.user.model.response.GetBannerListExtraRes;
import com.ixrano.user.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager with one full-size image per GetBannerListExtraRes in extra.
 */
public class TestNormalAdapter extends StaticPagerAdapter {
    Context context;

    public TestNormalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Starts at 0, because extra is created empty until setData is called.
        return extra.size();
    }

    List<GetBannerListExtraRes> extra = new ArrayList<>();

    @Override
    public View getView(ViewGroup container, final int position) {
        // Each page is a new ImageView that fills the container and is center-cropped.
        final ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The placeholder banner stays visible until ImageLoader sets the downloaded image.
        imageView.setImageResource(R.mipmap.wk_banner);
        ImageLoader.getInstance().displayImage(extra.get(position).getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These guards run at tap time: no context, no list, an empty list or a blank URL
                // each make the tap do nothing.
                if (context == null) {
                    return;
                }
                if (extra == null) {
                    return;
                }
                if (extra.size() == 0) {
                    return;
                }
                // Uses the position captured when the page was built, read from whatever list
                // extra holds at the time of the tap.
                if (StringUtil.isBlank(extra.get(position).getUrl())) {
                    return;
                }
                Intent intent = new Intent(context, ActivityH5Activity.class);
                // ActivityH5Activity receives the banner URL under the key "value".
                intent.putExtra("value", extra.get(position).getUrl());
                context.startActivity(intent);

            }
        });
        return imageView;
    }

    public void setData(List<GetBannerListExtraRes> extra) {
        // Keeps the given list and asks the pager to rebuild its pages.
        this.extra = extra;
        notifyDataSetChanged();
    }
}
