/*
 * Shows payment options with a check icon on each row and lets the user choose one. The
 * constructor loads the stored member object under "USERINFO" once. getView uses that member's
 * balance to decide whether the "254" option, when it is first in the list, gets a checkbox or the
 * text "余额不足". Each row maps its numeric payment id to an icon, a name and a description. Clicking
 * a row flags only that PayType as selected, stores its id in selectedPaymentId and redraws the
 * list.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.request.PayType;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends BaseAdapter {

	private Context context;
	private List<PayType> payTypes = new ArrayList<PayType>();
	/**
	 * Null until a row is clicked; a PayType already flagged in the incoming list does not set it.
	 */
	private String selectedPaymentId;
	MemberResponse member;

	public String getSelectedPaymentId() {
		return selectedPaymentId;
	}

	public PayTypeAdapter(Context context, List<PayType> payTypes) {
		this.context = context;
		this.payTypes = payTypes;
		// Read once at construction and reused by every getView call for the balance check.
		member = PreferenceUtil.getObject(context, "USERINFO", MemberResponse.class);
	}


	@Override
	public int getCount() {
		return payTypes == null ? 0 : payTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PayTypeViewHolder holder = null;
		final PayType payType = payTypes.get(position);

		if (convertView == null) {
			holder = new PayTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pay, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_pay);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_pay_type_name);
			holder.describeView = (TextView) convertView.findViewById(R.id.tv_pay_describe);
			holder.selectIcon = (TextView) convertView.findViewById(R.id.img_select);
			convertView.setTag(holder);
		} else {
			holder = (PayTypeViewHolder) convertView.getTag();
		}

		// A null entry returns the view unchanged, so it shows whatever the recycled row last
		// held.
		if (payType == null) return convertView;

		// 设置 选中时 下标选中状态图标
		try {
			Drawable btnSelectedDraw = null;
			// The balance check applies only when id "254" is at position 0; every other row gets
			// the plain checked or unchecked drawable.
			if (position == 0) {
				if ("254".equals(payType.getPayment_id())) {
					// A null balance, or one that parses to zero such as "0.00", shows the text
					// and clears the drawables; the click listener below is still attached to the
					// row.
					if (member.getBalance() == null || Float.parseFloat(member.getBalance()) == 0f) {
						holder.selectIcon.setText("余额不足");
						holder.selectIcon.setCompoundDrawables(null, null, null, null);
					} else {
						holder.selectIcon.setText("");
						if (payType.isSelected()) {
							btnSelectedDraw = context.getResources().getDrawable(R.mipmap.wk_checked);
						} else {
							btnSelectedDraw = context.getResources().getDrawable(R.mipmap.wk_check);
						}
						// setCompoundDrawables draws nothing without bounds, so they are set to
						// the drawable's minimum size before the icon is placed on the right.
						btnSelectedDraw.setBounds(0, 0, btnSelectedDraw.getMinimumWidth(), btnSelectedDraw.getMinimumHeight());
						holder.selectIcon.setCompoundDrawables(null, null, btnSelectedDraw, null);
					}
				} else {
					holder.selectIcon.setText("");
					if (payType.isSelected()) {
						btnSelectedDraw = context.getResources().getDrawable(R.mipmap.wk_checked);
					} else {
						btnSelectedDraw = context.getResources().getDrawable(R.mipmap.wk_check);
					}
					btnSelectedDraw.setBounds(0, 0, btnSelectedDraw.getMinimumWidth(), btnSelectedDraw.getMinimumHeight());
					holder.selectIcon.setCompoundDrawables(null, null, btnSelectedDraw, null);
				}
			} else {
				holder.selectIcon.setText("");
				if (payType.isSelected()) {
					btnSelectedDraw = context.getResources().getDrawable(R.mipmap.wk_checked);
				} else {
					btnSelectedDraw = context.getResources().getDrawable(R.mipmap.wk_check);
				}
				btnSelectedDraw.setBounds(0, 0, btnSelectedDraw.getMinimumWidth(), btnSelectedDraw.getMinimumHeight());
				holder.selectIcon.setCompoundDrawables(null, null, btnSelectedDraw, null);
			}
		}catch (Exception e){
			
		}

		String name = "";
		String describe = "";
		int paymentIconResId = 0;
		// Stays 0 when the id is not an integer. That matches no case, so the name and description
		// stay empty and resource id 0 is passed to the icon.
		int paymentId = 0;

		try {
			paymentId = Integer.parseInt(payType.getPayment_id());
		} catch (NumberFormatException e) {

		}

		switch (paymentId) {
			case 2:// 支付宝(app)
				paymentIconResId = R.mipmap.wk_zfbq;
				name = "支付宝";
				describe = "推荐支付宝用户使用";
				break;
			case 3:// 微信(app),
				paymentIconResId = R.mipmap.wk_weixinq;
				name = "微信";
				describe = "推荐微信用户使用";
				break;
			case 254://余额
				paymentIconResId = R.mipmap.wk_jj;
				name = "余额";
				describe = "推荐使用";
				break;
		}

		holder.icon.setImageResource(paymentIconResId);
		holder.nameView.setText(name);
		holder.describeView.setText(describe);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exclusive selection: each PayType except the clicked one is unflagged, and only
				// the clicked one's id is kept.
				for (int i = 0; i < payTypes.size(); i++) {
					PayType type = payTypes.get(i);
					if (position == i) {
						selectedPaymentId = type.getPayment_id();
						type.setIsSelected(true);
					} else {
						type.setIsSelected(false);
					}

				}
				notifyDataSetChanged();
			}
		});
		return convertView;

	}


	class PayTypeViewHolder {
		ImageView icon;
		TextView nameView;
		TextView describeView;
		TextView selectIcon;
	}


}
