/*
 * Lists the item types held by the App singleton and hands the one the user taps to the callback
 * before closing. The list is read once when the dialog object is made, and the adapter and the
 * click handler both index it by row position.
 */
package com.ixrano.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.common.App;
import com.ixrano.user.model.response.OrderConfigResponse;

import java.util.List;

public class TypeSelectDialog extends Dialog {

	Context context;
	ListView typeList;
	TypeAdapter adapter;
	/**
	 * Read once at construction; the row count, row titles and click lookup all use this
	 * reference.
	 */
	List<OrderConfigResponse.ItemTypeResponse> types = App.getInstance().getTypeList();
	TypeSelectCallback callback;

	public interface TypeSelectCallback {
		void typeBack(OrderConfigResponse.ItemTypeResponse type);
	}

	public TypeSelectDialog(Context context, TypeSelectCallback callback) {
		super(context, R.style.dialog);
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_type);
		typeList = (ListView) findViewById(R.id.lv_type);
		adapter = new TypeAdapter(context);
		typeList.setAdapter(adapter);
		typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A null callback still closes the dialog, without reporting a choice.
				if (callback != null) {
					callback.typeBack(types.get(position));
				}
				dismiss();
			}
		});
	}

	class TypeAdapter extends BaseAdapter {
		Context context;

		public TypeAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return types.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated only when no recycled view is given; recycled rows reuse the
			// holder stored in their tag instead of looking the text view up again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.view_type_item, null);
				holder = new ViewHolder();
				holder.typeName = (TextView) convertView
						.findViewById(R.id.tv_show_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.typeName.setText(types.get(position).getTitle());
			return convertView;
		}

		class ViewHolder {
			TextView typeName;
		}
	}

}
