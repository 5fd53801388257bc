/*
 * Lists discount coupons with an optional header row and a footer that opens the exchange screen,
 * in two modes chosen by setCenter. In the default mode row 0 is a header and the coupons follow;
 * a tapped coupon is returned to the calling activity as its result. In center mode there is no
 * header, the first coupon shows its top view, and coupon taps are ignored. getItemCount,
 * getItemViewType and onBindViewHolder must keep the same index mapping, driven by isCenter and
 * the list size.
 */
package com.ixrano.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.wallet.ExchangeActivity;
import com.ixrano.user.model.response.DiscountResponse;
import com.ixrano.user.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DicountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<DiscountResponse> list = new ArrayList<>();

    private boolean isLast;
    /**
     * False puts a header at index 0 and shifts coupons by one. setCenter does not refresh, so set
     * it before setData or before the next notify.
     */
    private boolean isCenter;

    public DicountAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // An empty list yields one row. In center mode getItemViewType returns 2 for index 0, the
        // footer; otherwise index 0 is type 3, the header, and no footer appears.
        if (list.size() == 0) {
            return 1;
        } else {
            // Center mode adds one footer row, and the default mode adds a header and a footer;
            // three coupons give 4 or 5 rows.
            if (isCenter) {
                return list.size() + 1;
            } else {
                return list.size() + 2;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Types are 1 for a coupon, 2 for the footer and 3 for the header. With three coupons in
        // center mode, 0 to 2 are coupons and 3 is the footer. In the default mode, 0 is the
        // header, 1 to 3 are coupons and 4 is the footer.
        if (isCenter) {
            if (position < list.size()) {
                return 1;
            } else {
                return 2;
            }
        } else {
            if (position == 0) {
                return 3;
            } else {
                if (position <= list.size()) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof DiscountViewHolder) {
            // In the default mode the header offset is undone, so row 1 reads list item 0.
            DiscountResponse response = isCenter ? list.get(i) : list.get(i - 1);
            DiscountViewHolder holder = (DiscountViewHolder) viewHolder;
            // An is_allow_use value of 2 greys the card and any other value makes it white; both
            // branches are needed because holders are recycled.
            if (response.getIs_allow_use() == 2) {
                holder.layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
            } else {
                holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // The currency sign spans index 0 to 1 and the amount runs from 1 to the end; these
            // bounds are what formatSpannable receives.
            Spannable spannable = new SpannableString("¥" + response.getReduce_amount());
            holder.money.setText(DensityUtil.formatSpannable(spannable, 0,
                    1, spannable.length()));
            holder.title.setText(response.getPromotion_title() + "");
            holder.desc.setText(response.getAmount_title() + ",还有" + response.getValid_days() + "天过期");
            holder.expTime.setText("有效时间：" + response.getEnd_time_date() + "前使用");

            // The top view appears only on the first coupon in center mode.
            if (isCenter && i == 0) {
                holder.top.setVisibility(View.VISIBLE);
            } else {
                holder.top.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof ExchangeFooterHolder) {
            ExchangeFooterHolder exchangeFooterHolder = (ExchangeFooterHolder) viewHolder;
            exchangeFooterHolder.footerText.setText(Html.fromHtml("没有更多可用<font color= '#00bbec'>兑换>></font>"));

        } else if (viewHolder instanceof HeaderViewHolder) {

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == 1) {
            return new DiscountViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_dicount, viewGroup, false));
        } else if (viewType == 2) {
            TextView footerText = new TextView(activity);
            footerText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ExchangeFooterHolder(footerText);
        } else if (viewType == 3) {
            return new HeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_header_view, viewGroup, false));
        } else {
            // getItemViewType only returns 1, 2 or 3, so this branch is not reached.
            return null;
        }

    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    /**
     * Stores the list by reference and the isLast flag, then redraws all rows.
     */
    public void setData(List<DiscountResponse> list, boolean isLast) {
        this.list = list;
        this.isLast = isLast;
        notifyDataSetChanged();
    }

    class ExchangeFooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView footerText;


        /**
         * The footer is a plain TextView built in code, so its text size, colour, gravity and
         * padding are set here rather than in a layout.
         */
        public ExchangeFooterHolder(View itemView) {
            super(itemView);
            footerText = (TextView) itemView;
            footerText.setTextSize(12);
            footerText.setTextColor(Color.parseColor("#999999"));
            // The padding below is in pixels.
            footerText.setGravity(Gravity.CENTER_HORIZONTAL);
            footerText.setPadding(0, 10, 0, 10);
            footerText.setOnClickListener(this);
        }


        /**
         * Opens ExchangeActivity through BaseActivity's helper, so the adapter's activity must be
         * a BaseActivity or the cast throws.
         */
        @Override
        public void onClick(View view) {
            ((BaseActivity) activity).startActivityWithString(ExchangeActivity.class,null);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView headerText;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view must be a TextView, since itemView is cast to it
            // directly.
            headerText = (TextView) itemView;

            headerText.setOnClickListener(this);
        }


        /**
         * Tapping the header closes the hosting activity without setting a result.
         */
        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    class DiscountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        TextView desc;
        TextView money;
        TextView expTime;
        View top;
        LinearLayout layout;


        public DiscountViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.name);
            desc = (TextView) itemView.findViewById(R.id.desc);
            money = (TextView) itemView.findViewById(R.id.money);
            expTime = (TextView) itemView.findViewById(R.id.exp_time);
            top = itemView.findViewById(R.id.top);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {

            // In center mode coupons are shown for viewing only, so taps return here.
            if (isCenter) {
                return;
            }

            // getPosition() - 1 skips the header to reach the list index. A null entry ends the
            // tap without setting a result or finishing.
            if (list.get(getPosition() - 1) == null) {
                return;
            }
            Intent intent = new Intent();
            if (list.get(getPosition() - 1) != null) {
                intent.putExtra("dicount", list.get(getPosition() - 1));
            }
            // The chosen coupon goes back to the caller under the "dicount" key with RESULT_OK,
            // then this screen closes.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
