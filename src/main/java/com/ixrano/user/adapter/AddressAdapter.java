/*
 * Shows a list of saved addresses and opens another screen with the tapped address. setData swaps
 * in the list and refreshes, and onBindViewHolder fills each row. The holder's click handler picks
 * the target activity from the tapped item. It forwards the constructor's position and from values
 * unchanged as extras.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.other.AddAddressActivity;
import com.ixrano.user.model.response.AddressInfo;
import com.ixrano.user.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context context;
    /**
     * Caller-supplied value sent as the "position" extra on every tap, the same for all rows;
     * onBindViewHolder's parameter of the same name hides it there and is the row index instead.
     */
    int position;
    /**
     * Caller-supplied value passed through unchanged as the "from" extra on every tap.
     */
    int from;
    private List<AddressInfo> list = new ArrayList<>();

    public AddressAdapter(Context context, int position, int from) {
        this.context = context;
        this.position = position;
        this.from = from;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder viewHolder, int position) {

        AddressInfo info = list.get(position);

        if (info != null) {
            // The name slot shows addr_number, or an empty string when that is null or empty; a
            // null item skips all three setText calls, so a recycled row keeps its previous text.
            viewHolder.nameText.setText(TextUtils.isEmpty(info.getAddr_number()) ? "" : info.getAddr_number());
            viewHolder.addressText.setText(info.getAddress());
            viewHolder.phoneText.setText(info.getPhone());
        }

    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.address_item, viewGroup, false));
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list appear after the next
     * notify.
     */
    public void setData(List<AddressInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;
        TextView phoneText;
        TextView addressText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // A row with both a non-blank name and a non-blank phone goes to MainActivity; if
            // either is blank, the address opens in AddAddressActivity. The test reads name, not
            // the addr_number shown in the row.
            if (!StringUtil.isBlank(list.get(getPosition()).getName()) && !StringUtil.isBlank(list.get(getPosition()).getPhone())) {
                //跳回
                intent.setClass(context, MainActivity.class);
            } else {
                //跳去调到编辑页面
                intent.setClass(context, AddAddressActivity.class);
            }

            // Both targets get the same extras: the tapped AddressInfo under "info" plus the
            // adapter-wide from and position values.
            bundle.putSerializable("info", list.get(getPosition()));
            bundle.putInt("from", from);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
