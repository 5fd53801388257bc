/*
 * Lists AddressInfo results. A tap either returns the tapped address to the calling screen or
 * starts AddAddressActivity, carrying the address plus the constructor's from and position values.
 * rowStyle decides which fields fill the two text lines and whether the flag icon is set, and
 * tapMode decides the tap path. Both can be changed later through their setters. setData swaps in
 * a new list and redraws all rows.
 */
package com.ixrano.user.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.other.AddAddressActivity;
import com.ixrano.user.activities.other.AddressLocationActivity;
import com.ixrano.user.model.response.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.AddressViewHolder> {
    private Context context;
    private List<AddressInfo> list = new ArrayList<>();
    int from;
    /**
     * Inside onBindViewHolder this field is hidden by the parameter of the same name; onClick
     * reads the field.
     */
    int position;
    int tapMode;
    int rowStyle;

    /**
     * position and from are not row indexes; they are passed through unchanged in the click
     * extras. rowStyle picks the row layout and tapMode picks the tap behaviour.
     */
    public SearchAddressAdapter(Context context, int position, int from, int rowStyle, int tapMode) {
        this.context = context;
        this.position = position;
        this.from = from;
        this.rowStyle = rowStyle;
        this.tapMode = tapMode;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        AddressInfo info = list.get(position);
        // A null entry leaves the holder's views exactly as the previous binding left them.
        if (info != null) {
            // rowStyle 1 shows addreaa_exp over address. rowStyle 2 shows address over "name-phone". Any
            // other value shows address over addr_number.
            if (rowStyle == 1) {
                holder.addressText.setText(info.getAddreaa_exp());
                holder.otherText.setText(info.getAddress());
            } else if (rowStyle == 2) {
                holder.addressText.setText(info.getAddress());
                holder.otherText.setText(info.getName() + "-" + info.getPhone());
            } else {
                holder.addressText.setText(info.getAddress());
                holder.otherText.setText(info.getAddr_number());
                // Returning here means the default style never sets the flag icon in this method.
                return;
            }
            // Reached only for rowStyle 1 and 2.
            holder.flagImage.setImageResource(R.mipmap.wk_ji);
        }
    }


    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.address_item, parent, false));
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView flagImage;
        TextView addressText;
        TextView otherText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            flagImage = (ImageView) itemView.findViewById(R.id.flag_img);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            otherText = (TextView) itemView.findViewById(R.id.other);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The same intent serves both paths: as the result data, or to launch
            // AddAddressActivity.
            Intent intent = new Intent(context, AddAddressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            bundle.putInt("position", position);
            // getPosition() is used directly as the list index because this adapter has no header
            // row.
            bundle.putSerializable("info", list.get(getPosition()));
            intent.putExtras(bundle);
            // When tapMode == 1, or when the map home's AddressLocationActivity asked for the address,
            // it goes back to the caller with result code 1000 and the screen finishes; context
            // must be a BaseActivity for this cast. Otherwise AddAddressActivity is started.
            ComponentName caller = ((BaseActivity) context).getCallingActivity();
            // && binds tighter than ||, so the caller check only matters when tapMode is not 1.
            // getCallingActivity is null when the screen was not started for a result, and that
            // skips the check.
            if (tapMode == 1 || caller != null && AddressLocationActivity.class.getName().equals(caller.getClassName())) {
                ((BaseActivity) context).setResult(1000, intent);
                ((BaseActivity) context).finish();
            } else {
                intent.setClass(context, AddAddressActivity.class);
                context.startActivity(intent);
            }
        }
    }

    public void setData(List<AddressInfo> list) {
        // Keeps the given list and redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setRowStyle(int rowStyle) {
        // Does not redraw; the new style shows only on rows bound after this call.
        this.rowStyle = rowStyle;
    }

    public void setTapMode(int tapMode) {
        // Read at tap time, so it affects the very next tap.
        this.tapMode = tapMode;
    }

}
