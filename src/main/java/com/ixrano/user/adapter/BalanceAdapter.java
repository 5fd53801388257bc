/*
 * Shows rows of images from CItyResponse items, with a check mark on one selected row, and reports
 * taps through CityClickListener. select_position is shared between binding and clicking. A tap
 * stores the row index and hands the item to the callback. The mark follows that index whenever
 * rows are bound again.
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
import com.ixrano.user.util.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.CityViewHolder> {
    Context context;
    CityClickListener cityClickCallBack;
    List<CItyResponse> cities = new ArrayList();
    /**
     * Index of the checked row; it starts at 0, so the first row is marked before any tap.
     */
    private int select_position;

    public BalanceAdapter(Context context, CityClickListener cityClickCallBack) {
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
        new ImageOptionsFactory().buildImageOptions(0);
        // The image is loaded through the shared ImageLoader singleton into the holder's
        // ImageView.
        ImageLoader.getInstance().displayImage(model.getImage_url(), viewHolder.image);
        // Both branches set visibility so a recycled holder does not keep a mark from another row.
        if (i == this.select_position) {
            viewHolder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CityViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_city_list, viewGroup, false));
    }

    public void setData(List<CItyResponse> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public interface CityClickListener {
        void onCityClick(CItyResponse cItyResponse);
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
            // The index is stored before the callback runs, so a redraw triggered from the
            // callback already puts the mark on the tapped row.
            BalanceAdapter.this.select_position = getPosition();
            BalanceAdapter.this.cityClickCallBack.onCityClick(BalanceAdapter.this.cities.get(getPosition()));
        }
    }
}
