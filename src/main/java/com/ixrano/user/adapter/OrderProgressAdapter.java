/*
 * Shows an order's progress steps, one row per GetScheduleResponse with title, phone and date.
 * Tapping a row's phone text passes that step's phone to the PhoneClickListener given at
 * construction. The line view is visible only on the first row. setList replaces the steps and
 * redraws all rows.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.response.GetScheduleResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderProgressAdapter extends RecyclerView.Adapter<OrderProgressAdapter.ProgressViewHolder> {
    Context context;
    PhoneClickListener orderProgressPhoneClick;
    private List<GetScheduleResponse> list = new ArrayList<>();

    public OrderProgressAdapter(Context context, PhoneClickListener orderProgressPhoneClick) {
        // Starts empty, so getItemCount is 0 until setList is called.
        list = new ArrayList<>();
        this.context = context;
        this.orderProgressPhoneClick = orderProgressPhoneClick;
    }

    /**
     * Implemented by the host to act on a tapped phone number; it receives the step's phone
     * exactly as it is displayed.
     */
    public interface PhoneClickListener {
        void phoneClick(String phone);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ProgressViewHolder holder, int position) {
        final GetScheduleResponse schedule = list.get(position);
        holder.titleText.setText(schedule.getTitle());
        holder.phoneText.setText(schedule.getPhone());
        holder.timeText.setText(schedule.getDate());

        holder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tap does nothing.
                if (orderProgressPhoneClick != null) {
                    orderProgressPhoneClick.phoneClick(schedule.getPhone());
                }
            }
        });
        // Both branches set visibility because holders are recycled; only position 0 shows
        // lineView.
        if(position==0){
            holder.lineView.setVisibility(View.VISIBLE);
        }else{
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_orderprogress, parent, false));
    }

    /**
     * Holds one step's title, phone, time and line views; only the phone text has a click
     * listener, set during binding.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText;

        public TextView phoneText;

        public TextView timeText;
        View lineView;


        public ProgressViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            lineView=itemView.findViewById(R.id.line);
        }

        @Override
        public void onClick(View view) {
            if (context != null) {

            }

        }


    }

    /**
     * 刷新
     * @param list
     */
    public void setList(List<GetScheduleResponse> list) {
        // Keeps the caller's list as given and redraws all rows.
        this.list = list;
        notifyDataSetChanged();
    }
}
