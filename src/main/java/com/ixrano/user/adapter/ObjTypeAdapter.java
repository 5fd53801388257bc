/*
 * Shows a single-choice list of item types as buttons and marks the one whose value equals objType
 * with a drawable on its right. A click stores the tapped item's value in objType and rebinds
 * every row. During that bind pass the matching row's index is written to mPosition, which
 * getSelectedItemType reads back. The selection is kept as a value, not an index, so mPosition
 * only changes once a matching row has been bound.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixrano.user.R;
import com.ixrano.user.model.response.OrderConfigResponse;

import java.util.ArrayList;
import java.util.List;

public class ObjTypeAdapter extends RecyclerView.Adapter<ObjTypeAdapter.RadioViewHolder> {
    List<OrderConfigResponse.ItemTypeResponse> typeList = new ArrayList<>();
    private Context context;
    private String objType;
    /**
     * -1 means no matching row has been bound yet, and getSelectedItemType then returns null.
     */
    private int mPosition = -1;

    public ObjTypeAdapter(Context context, List<OrderConfigResponse.ItemTypeResponse> typeList, String objType) {
        this.typeList = typeList;
        this.context = context;
        this.objType = objType;
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    public OrderConfigResponse.ItemTypeResponse getSelectedItemType(){
        // Any index outside 0..size-1, such as the initial -1, yields null instead of an
        // exception.
        if(mPosition >=0 && mPosition < typeList.size()){
            return typeList.get(mPosition);
        }else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, final int position) {
        holder.checkBox.setText(typeList.get(position).getTitle());
        // Values are compared, not indexes, so if several entries share the value, each of them
        // gets the mark and mPosition ends at the last one bound.
        if (objType != null && objType.equals(typeList.get(position).getValue())) {
            mPosition = position;
            Drawable drawable = context.getResources().getDrawable(R.mipmap.wk_selector);
            // setCompoundDrawables draws with the bounds already set on the drawable, so without
            // setBounds the mark would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Cleared explicitly because a recycled holder may still carry the mark from another
            // row.
            holder.checkBox.setCompoundDrawables(null, null, null, null);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index captured at bind time, and then redraws everything so the old
                // mark is cleared and the new one is drawn.
                objType = typeList.get(position).getValue();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_obj_type, parent, false);
        return new RadioViewHolder(v);
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {
        private Button checkBox;

        public RadioViewHolder(View itemView) {
            super(itemView);
            checkBox = (Button) itemView.findViewById(R.id.checkbox);
        }

    }
}
