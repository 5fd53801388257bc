/*
 * Lists messages, each row showing the title, creation time and content of a MessageModel. setData
 * replaces the list by reference and redraws all rows. onBindViewHolder copies the three fields
 * into the holder's views.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.response.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    Context context;
    /**
     * Starts empty, so no rows show before setData is called.
     */
    List<MessageModel> messages=new ArrayList();
    public MessageAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder viewHolder, int i) {
        MessageModel messageModel=messages.get(i);
        viewHolder.time.setText(messageModel.getCreate_time());
        viewHolder.content.setText(messageModel.getContent());
        viewHolder.title.setText(messageModel.getTitle());
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.view_message, viewGroup, false));
    }


    /**
     * Later changes the caller makes to the same list object show only after another notify call.
     */
    public void setData(List<MessageModel> messages){
        this.messages=messages;
        notifyDataSetChanged();
    }


    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        TextView content;

        public MessageViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content= (TextView) itemView.findViewById(R.id.tv_message);
        }
    }
}
