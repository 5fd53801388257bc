/*
 * Shows addresses as a single-choice list. getView binds each AddressInfo's number and address,
 * shows the position icon only for the entry flagged selected, and records that entry in
 * selectedAddress. Clicking a row clears the flag on every other entry, flags the clicked one and
 * redraws the list. If a Handler was given, the click also sends it an empty message with what set
 * to 1. Both clicks and rendering update selectedAddress, so drawing a flagged row can set it
 * again after clearSelection.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.response.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter2 extends BaseAdapter {

	private Context context;
	private Handler handler;

	public AddressInfo getSelectedAddress() {
		return selectedAddress;
	}

	private AddressInfo selectedAddress;
	/**
	 * After setData this holds the caller's own list, so the flags set on click change the
	 * caller's AddressInfo objects.
	 */
	private List<AddressInfo> addresses = new ArrayList<AddressInfo>();

	public AddressAdapter2(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setData(List<AddressInfo> addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
	}

	/**
	 * Only the cached reference is nulled; the isSelected flags stay and no redraw is requested,
	 * so the next bind of a flagged row restores selectedAddress.
	 */
	public void clearSelection() {
		selectedAddress = null;
	}

	@Override
	public int getCount() {
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_map_list, null);
			holder = new AddressViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			holder.positionIcon = (ImageView) convertView.findViewById(R.id.img_position);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
			// Colors are set on every bind because a recycled row keeps whatever was applied to it
			// for an earlier position.
			holder.nameView.setTextColor(context.getResources().getColor(R.color.dialog_textcolor));
			holder.addressView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
			AddressInfo address = addresses.get(position);
			if (address != null) {
				holder.nameView.setText(address.getAddr_number());
				holder.addressView.setText(address.getAddress());
				if (address.isSelected()) {
					holder.positionIcon.setVisibility(View.VISIBLE);
					// An entry that arrived already flagged through setData becomes
					// selectedAddress once its row is drawn, even without a click.
					selectedAddress = address;
				} else {
					holder.positionIcon.setVisibility(View.GONE);
				}
			}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, clicking position 2 of 4 leaves only index 2 flagged and makes it
				// selectedAddress before the redraw.
				for (int i = 0; i < addresses.size(); i++) {
					if (i == position) {
						addresses.get(i).setIsSelected(true);
						selectedAddress = addresses.get(position);
					} else {
						addresses.get(i).setIsSelected(false);
					}
				}
				notifyDataSetChanged();
				if (handler!=null){
					handler.sendEmptyMessage(1);
				}

			}
		});
		return convertView;
	}

	class AddressViewHolder {
		TextView nameView;
		TextView addressView;
		ImageView positionIcon;
	}


}
