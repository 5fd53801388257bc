/*
 * Lists invitation records, showing each invitee's phone and invite time. setData installs a new
 * list and refreshes. onBindViewHolder reads both fields from the current list for each row.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.response.InviteItem;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteViewHolder> {

    Context context;
    private List<InviteItem> list=new ArrayList<>();
    public InviteAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(InviteViewHolder viewHolder, int position) {
        // Writes an empty message at error level for every bound row.
        Log.e("=======","");
        // A null field shows empty, so a recycled holder does not keep the previous row's value.
        if(list.get(position).getInvitees_phone()!=null){
            viewHolder.phone.setText(list.get(position).getInvitees_phone());
        }else{
            viewHolder.phone.setText("");
        }
        if(list.get(position).getInvite_time()!=null){
            viewHolder.date.setText(list.get(position).getInvite_time());
        }else{
            viewHolder.date.setText("");
        }
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       return new InviteViewHolder(LayoutInflater.from(context).inflate(R.layout.invite_item, viewGroup, false));
    }

    public void setData(List<InviteItem> list){
        // A null list is ignored and the current rows stay, but the refresh still runs.
        if(list!=null){
            this.list=list;
        }
        notifyDataSetChanged();
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {
        TextView phone;
        TextView date;

        /**
         * Looks up both text views once per holder, so binding only sets their text.
         */
        public InviteViewHolder(View itemView) {
            super(itemView);
            phone = (TextView) itemView.findViewById(R.id.item_phone);
            date = (TextView) itemView.findViewById(R.id.item_date);
        }
    }
}
