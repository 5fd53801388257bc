/*
 * Binds each remark's stamp title onto a button in a reused item view. setData replaces the whole
 * list and redraws it. getItem returns null and every id is 0, so the adapter gives no access to
 * entries beyond the drawn text.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ixrano.user.R;
import com.ixrano.user.model.response.RemarkListResponse;

import java.util.ArrayList;
import java.util.List;

public class RemarkTagAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so that getCount returns 0 before any setData call.
	 */
	private List<RemarkListResponse> remarks = new ArrayList<RemarkListResponse>();

	public RemarkTagAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<RemarkListResponse> remarks){
		this.remarks = remarks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return remarks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TagViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tag, null);
			holder = new TagViewHolder();
			holder.tagButton = (Button) convertView.findViewById(R.id.btn_tag);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		// The holder kept in the view's tag lets a recycled row skip findViewById; only the text
		// changes for each position.
		holder.tagButton.setText(remarks.get(position).getStamp_title());
		return convertView;
	}

	class TagViewHolder {
		Button tagButton;
	}


}
