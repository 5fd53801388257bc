/*
 * Shows city images with a check mark on the selected row and reports taps through
 * CityClickCallBack. A tap stores its index in select_position before calling back.
 * onBindViewHolder reads that index to decide which row shows the mark.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrano.user.R;
import com.ixrano.user.model.response.CItyResponse;
import com.ixrano.user.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    Context context;
    CityClickCallBack cityClickCallBack;
    List<CItyResponse> cities = new ArrayList();
    /**
     * Defaults to 0, so the first city shows as checked until a tap changes it.
     */
    private int select_position;

    public CityAdapter(Context context, CityClickCallBack cityClickCallBack) {
        this.context = context;
        this.cityClickCallBack = cityClickCallBack;
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }

    @Override
    public void onBindViewHolder(CityViewHolder viewHolder, int i) {
        CItyResponse model = this.cities.get(i);
        // A blank image URL falls back to the bundled wk_chengshi drawable. Setting it explicitly
        // also replaces whatever image a recycled holder last showed.
        if (StringUtil.isBlank(model.getImage_url())) {
            viewHolder.image.setImageResource(R.mipmap.wk_chengshi);
        } else {
            ImageLoader.getInstance().displayImage(model.getImage_url(), viewHolder.image);
        }
        // Only the row whose index equals select_position shows the mark; after a tap on row 2,
        // rows 0 and 1 hide it once they are rebound.
        viewHolder.checkedIcon.setVisibility(i == this.select_position ? View.VISIBLE : View.GONE);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CityViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_city_list, viewGroup, false));
    }

    /**
     * Replaces the list by reference without resetting select_position, so the same index stays
     * marked in the new data.
     */
    public void setData(List<CItyResponse> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public interface CityClickCallBack {
        void onClickBack(CItyResponse cItyResponse);
    }

    class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView checkedIcon;
        ImageView image;

        public CityViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.networkImageView);
            this.checkedIcon = (ImageView) itemView.findViewById(R.id.city_list_is_checked);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            CityAdapter.this.select_position = getPosition();
            CityAdapter.this.cityClickCallBack.onClickBack(CityAdapter.this.cities.get(getPosition()));
        }
    }
}
