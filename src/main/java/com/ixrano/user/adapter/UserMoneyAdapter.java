/*
 * Shows balance records in a RecyclerView. onCreateViewHolder inflates each row, and the holder
 * looks up its four text views once. onBindViewHolder fills in the type title followed by a
 * full-width colon, the related serial, the show time and the amount. setData replaces the list
 * reference and redraws every row.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.response.BalanceInfo;

import java.util.ArrayList;
import java.util.List;

public class UserMoneyAdapter extends RecyclerView.Adapter<UserMoneyAdapter.MoneyViewHolder> {
    Context context;
    private List<BalanceInfo> list = new ArrayList<>();

    public UserMoneyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MoneyViewHolder holder, int position) {
        BalanceInfo info = list.get(position);
        // A null entry leaves the reused holder showing the previous record's text.
        if (info != null) {
            holder.typeName.setText(info.getBalance_type_title() + "：");
            holder.orderId.setText(info.getRelated_sn());
            // Appending "" turns the show-time value into a String whatever its type, which the
            // CharSequence overload of setText needs.
            holder.date.setText(info.getShow_time() + "");
            holder.price.setText(info.getAmount());
        }


    }

    @Override
    public MoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false applies the parent's layout params without attaching the view, because
        // RecyclerView adds the row itself.
        return new MoneyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_money, parent, false));
    }

    public void setData(List<BalanceInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class MoneyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView typeName;
        TextView orderId;
        TextView date;
        TextView price;

        public MoneyViewHolder(View itemView) {
            super(itemView);
            typeName = (TextView) itemView.findViewById(R.id.tv_typeName);
            orderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            date = (TextView) itemView.findViewById(R.id.tv_money_date);
            price = (TextView) itemView.findViewById(R.id.tv_money_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
