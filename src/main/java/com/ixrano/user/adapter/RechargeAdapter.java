/*
 * Shows recharge options as a grid of checkboxes with one selected index, which starts at the
 * first item. getView checks the box and shows the marker only at selectedPosition. When the user
 * taps a box, its listener records that position, or -1 on uncheck, and redraws. Whenever a box
 * becomes checked while a listener is attached, updateEdittext is called on the context, which
 * must be a RechargeActivity. getSelectedItem turns the index back into an item or null.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ixrano.user.R;
import com.ixrano.user.activities.wallet.RechargeActivity;
import com.ixrano.user.model.response.RechargeResponse;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {

	private List<RechargeResponse> items;
	private Context context;
	private int selectedPosition = 0;

	private LayoutInflater inflater;

	public RechargeAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = new ArrayList<>();
	}

	public RechargeResponse getSelectedItem() {
		// -1 means nothing is chosen. An index past the end also gives null, for example 3 after a
		// two-item list arrives.
		if (selectedPosition == -1 || items == null || items.size() <= selectedPosition) {
			return null;
		}
		return items.get(selectedPosition);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setItems(List<RechargeResponse> items) {
		// Null or empty input is ignored, so the previous items stay on screen.
		if (items == null || items.size() == 0) {
			return;
		}
		this.items = items;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_recharge_gridview_item, null);
		}
		final CheckBox check = (CheckBox) view.findViewById(R.id.recharg);
		final ImageView selectIcon = (ImageView) view.findViewById(R.id.wk_selector);
		// The tag carries this row's position to the listener, because the same view can be reused
		// for another position.
		check.setTag(position);
		RechargeResponse item = items.get(position);
		// A null name skips the binding, so the row keeps the text and listener from its earlier
		// use.
		if (item.getRecharge_name() != null) {
			check.setText(item.getRecharge_name());
			if (selectedPosition == position) {
				check.setChecked(true);
				selectIcon.setVisibility(View.VISIBLE);
			} else {
				check.setChecked(false);
				selectIcon.setVisibility(View.GONE);
			}
			check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// 选择其中一个金额把 编辑框中的金额改为选择的金额
					if (isChecked) {
						((RechargeActivity)context).updateEdittext();
					}
					// 如果按钮为点击状态
					if (buttonView.isPressed()) {
						int tag = (int) buttonView.getTag();
						if (isChecked) {
							selectedPosition = tag;
						} else {
							selectedPosition = -1;
						}
						notifyDataSetChanged();
					}
				}
			});
		}
		return view;
	}


}
