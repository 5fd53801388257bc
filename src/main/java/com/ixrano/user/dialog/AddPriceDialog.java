/*
 * Shows a list of price add-on options from a list of IncreatePriceResp and reports the one the
 * user taps. The constructor stores the context, the list and the listener. onCreate inflates the
 * layout and attaches the inner PriceAdapter, which reads the same prices list that the click
 * handler indexes, so row i on screen and prices.get(i) are the same entry. A tap passes that
 * entry to the AddPriceListener, when one is set, and then closes the dialog.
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
import com.ixrano.user.model.response.IncreatePriceResp;

import java.util.List;

/**
 * 加价
 */

public class AddPriceDialog extends Dialog{
    ListView listView;
    Context context;
    List<IncreatePriceResp> prices;
    PriceAdapter adapter;

    public AddPriceDialog(Context context,List<IncreatePriceResp> prices,AddPriceListener listener){
        super(context, R.style.mydialog);
        this.context = context;
        this.prices = prices;
        this.listener = listener;
    }

    /**
     * May be null; the click handler then only dismisses the dialog.
     */
    AddPriceListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addprice);
        listView = (ListView) findViewById(R.id.lv_addprice);
        adapter = new PriceAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(listener != null){
                    // Index i comes straight from the ListView and is in range because getCount
                    // returns prices.size().
                    listener.addPriceBack(prices.get(i));
                }
                dismiss();
            }
        });
    }

    class PriceAdapter extends BaseAdapter{
        Context context;
        public PriceAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so the dialog shows empty and no click can reach
            // prices.get.
            return prices  == null?0:prices.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PriceViewHolder holder;
            // A recycled row view reuses the holder stored in its tag, so findViewById runs once
            // per inflated row.
            if(null == view){
                view = LayoutInflater.from(context).inflate(R.layout.view_dialog_addprice,null);
                holder = new PriceViewHolder();
                holder.priceText = (TextView) view.findViewById(R.id.tv_show_price);
                view.setTag(holder);
            }else{
                holder = (PriceViewHolder) view.getTag();
            }

            // A null name leaves the text untouched, so a recycled row keeps the text of the entry
            // it showed before.
            if(prices != null && prices.get(i).getIncreate_price_name() != null){
                holder.priceText.setText(prices.get(i).getIncreate_price_name());
            }

            return view;
        }
        class PriceViewHolder{
            TextView priceText;
        }
    }

    public interface AddPriceListener{
        void addPriceBack(IncreatePriceResp resp);
    }
}
