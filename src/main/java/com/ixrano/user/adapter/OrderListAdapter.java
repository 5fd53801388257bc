/*
 * Lists orders below one fixed header row: position 0 is the header and position n shows order
 * n-1, so the count is the list size plus one. Each order row fills in status, number, price,
 * sender and submit time, and rebuilds one receiver line per address. It then chooses between a
 * crowd text, a crowd avatar or neither. The cancel/review and pay buttons report to
 * ItemClickListener with an action code. Tapping the row itself opens OrderInfoActivity for that
 * order and then reports code 0.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.activities.order.OrderInfoActivity;
import com.ixrano.user.callback.ItemClickListener;
import com.ixrano.user.model.response.OrderResponse;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderResponse> list = new ArrayList<>();
    Context context;
    ItemClickListener orderListClick;
    /**
     * The crowd avatar falls back to the default avatar for an empty URI or a failed load. Loading
     * starts after 1000 ms, and bitmaps are not kept in the memory cache.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.wk_touxiang)
            .showImageOnFail(R.mipmap.wk_touxiang)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(1000)
            .cacheInMemory(false)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .build();
    private int TIME = 1000;

    public OrderListAdapter(Context context, ItemClickListener orderListClick) {
        this.context = context;
        this.orderListClick = orderListClick;
    }


    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still yields a count of 1.
        return list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // 10000 marks the header and 10001 an order row; onCreateViewHolder tests for 10000 to
        // choose the layout.
        if(0 == position){
            return 10000;
        }
        return 10001;
    }

    /**
     * Builds one receiver line: full width, 12 dp top padding, grey 14 sp text, with the receiver
     * icon on its left.
     */
    TextView getReceiverText(String str) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(context);
        text.setText(str);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(0, DensityUtil.dp2px(context, 12), 0, 0);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.wk_shou);
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set before it
        // is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        text.setCompoundDrawables(drawable, null, null, null);
        text.setTextColor(Color.parseColor("#666666"));
        text.setTextSize(14);
        text.setLayoutParams(lp);
        return text;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The header row has no data to bind.
        if (viewHolder instanceof HeaderViewHolder) {
            return;
        }
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        // Shifts past the header, so adapter position 1 maps to list index 0.
        final OrderResponse order = list.get(position-1);
        holder.statusText.setText(order.getOrder_status_title() + "");

        holder.orderSnText.setText("(" + order.getOrder_sn() + ")");
        holder.priceText.setText("¥" + order.getOrder_amount());
        holder.senderAddressText.setText(order.getSender_addr() + "");
        String time = order.getSubmit_order_date();
        if (StringUtil.isBlank(time) == false) {
            int length = time.length();
            // Values longer than 17 characters drop their last three. For example, a 19-character
            // value keeps its first 16 characters, while one of 17 or fewer is shown whole.
            if (length > 17) {
                holder.timeText.setText(order.getSubmit_order_date().substring(0, length - 3) + "");
            } else {
                holder.timeText.setText(order.getSubmit_order_date() + "");
            }
        } else {
            holder.timeText.setText("");
        }

        //添加收件人到layout
        holder.addressLayout.removeAllViews();
        // The layout has just been emptied, so lines from a recycled row do not pile up. A
        // multi-address order with a non-null list gets one line per entry; any other order gets
        // one line from its single receiver address.
        if (order.getIs_multiple_address() == 1 && order.getReceiver_addr_list() != null) {
            for (int i = 0; i < order.getReceiver_addr_list().size(); i++) {
                holder.addressLayout.addView(getReceiverText(order.getReceiver_addr_list().get(i).getReceiver_addr() + ""));
            }
        } else {
            holder.addressLayout.addView(getReceiverText(order.getReceiver_addr() + ""));
        }
        // Only values 1 and 2 change the crowd views here. The image check below runs afterwards
        // and decides the avatar; when is_show_crowd_img is 1 it also hides the text.
        if (order.getIs_show_crowd_num() == 1) {
            holder.crowdNumText.setText("通知中");
            holder.crowdNumText.setVisibility(View.VISIBLE);
        } else if (order.getIs_show_crowd_num() == 2) {
            holder.crowdNumText.setVisibility(View.GONE);
            holder.crowdImage.setVisibility(View.GONE);

        }
        if (order.getIs_show_crowd_img() == 1) {
            holder.crowdImage.setVisibility(View.VISIBLE);
            holder.crowdNumText.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(order.getShow_head_image(), holder.crowdImage, options);
        } else {
            holder.crowdImage.setVisibility(View.GONE);
        }

        // Cancel wins: when both flags are 1 the button reads as cancel, and its click sends code
        // 1.
        if (order.getIs_need_cancel() == 1 || order.getIs_need_comment() == 1) {
            holder.actionButton.setVisibility(View.VISIBLE);
            if (order.getIs_need_cancel() == 1) {
                holder.actionButton.setText("取消订单");
            } else if (order.getIs_need_comment() == 1) {
                holder.actionButton.setText("评价");
            }
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
        if (order.getIs_need_pay() == 1) {
            holder.payButton.setVisibility(View.VISIBLE);
        } else {
            holder.payButton.setVisibility(View.GONE);
        }

        // Sends "orderId_status" with code 1 when the order can be cancelled, otherwise 3. For
        // example, order 12 in status 2 that only needs a review sends "12_2" and 3.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListClick != null) {
                    orderListClick.onItemClick(order.getOrder_id() + "_" + order.getOrder_status(), order.getIs_need_cancel() == 1 ? 1 : 3);
                }
            }
        });
        // Pay sends only the order id, with code 2.
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListClick != null) {
                    orderListClick.onItemClick(order.getOrder_id(), 2);
                }
            }

        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Matches the header type returned by getItemViewType for position 0.
        if (viewType == 10000) {
            holder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_header_item, parent, false));
        } else {
            holder = new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
        }
        return holder;

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one order row's views; a tap on the row itself is handled by onClick below.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView statusText;

        public TextView orderSnText;

        public TextView moreAddressText;

        public TextView timeText;

        public TextView priceText;

        public TextView crowdNumText;

        public TextView senderAddressText;
        public CircleImageView crowdImage;
        Button payButton;
        Button actionButton;
        LinearLayout addressLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            orderSnText = (TextView) itemView.findViewById(R.id.tv_orderid);
            moreAddressText = (TextView) itemView.findViewById(R.id.iv_more_address);
            addressLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            crowdNumText = (TextView) itemView.findViewById(R.id.tv_num);
            senderAddressText = (TextView) itemView.findViewById(R.id.tv_send);
            crowdImage = (CircleImageView) itemView.findViewById(R.id.iv_num);
            payButton = (Button) itemView.findViewById(R.id.fukuang);
            actionButton = (Button) itemView.findViewById(R.id.cancel);
            // Registers the whole row, so taps outside the two buttons reach onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (context != null) {
                Bundle bundle = new Bundle();
                // getPosition() counts the header, hence the -1 to reach the order. The context
                // must be a BaseActivity for the cast below.
                bundle.putString("order_id", list.get(getPosition()-1).getOrder_id());
                bundle.putString("order_sn", list.get(getPosition()-1).getOrder_sn());
                ((BaseActivity) context).startActivityWithBundle(OrderInfoActivity.class, bundle);

                // After the detail screen has been started, the listener is told with a null value
                // and code 0.
                if (orderListClick != null) {
                    orderListClick.onItemClick(null, 0);
                }

            }

        }

    }

    /**
     * 刷新
     *
     * @param list
     */
    public void setList(List<OrderResponse> list) {
        // Keeps the caller's list as given and redraws every row, header included.
        this.list = list;
        notifyDataSetChanged();
    }


}
