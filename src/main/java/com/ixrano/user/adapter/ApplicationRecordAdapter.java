/*
 * Lists invoice application records, one card per InvoiceListResponse. setData replaces the list
 * and refreshes all cards. onBindViewHolder writes each field into the card, prefixing most with a
 * fixed label. It hides the invoice number line when the record has none.
 */
package com.ixrano.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.response.InvoiceListResponse;
import com.ixrano.user.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplicationRecordAdapter extends RecyclerView.Adapter<ApplicationRecordAdapter.ApplicationRecordViewHolder> {
    private Context context;
    private List<InvoiceListResponse> list = new ArrayList<>();

    public ApplicationRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ApplicationRecordViewHolder viewHolder, int i) {
        InvoiceListResponse invoiceListResponse = list.get(i);
        // The view named status is filled from mailing_title and showMoney from invoice_price,
        // with no label prefix on either.
        viewHolder.status.setText(invoiceListResponse.getMailing_title());
        viewHolder.time.setText(invoiceListResponse.getCreate_time());
        viewHolder.showMoney.setText(invoiceListResponse.getInvoice_price());
        // A blank invoice number hides the line entirely. The else branch sets VISIBLE again
        // because a recycled holder may still be hidden from an earlier row.
        if (StringUtil.isBlank(invoiceListResponse.getInvoice_sn())) {
            viewHolder.invoiceId.setVisibility(View.GONE);
        } else {
            viewHolder.invoiceId.setText("发票单号："+invoiceListResponse.getInvoice_sn());
            viewHolder.invoiceId.setVisibility(View.VISIBLE);
        }
        viewHolder.invoiceTitle.setText("发票抬头："+invoiceListResponse.getInvoice_title());
        // Recipient name and phone share one line, separated by three spaces.
        viewHolder.recipient.setText("收件人："+invoiceListResponse.getAddressee()+"   "+invoiceListResponse.getAddressee_phone());
        viewHolder.recipientAddress.setText("收件地址："+invoiceListResponse.getInvoice_addr());
        viewHolder.logistics.setText("物流信息："+invoiceListResponse.getMailing_content());
        viewHolder.inCode.setText("纳税人识别号:" + invoiceListResponse.getInvoice_code());
    }

    @Override
    public ApplicationRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new ApplicationRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_application_record, viewGroup, false));
    }

    /**
     * Holds the caller's list by reference and redraws every card.
     */
    public void setData(List<InvoiceListResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ApplicationRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView inCode;
        TextView status;
        TextView time;
        TextView showMoney;
        TextView invoiceId;
        TextView invoiceTitle;
        TextView recipient;
        TextView recipientAddress;
        TextView logistics;


        public ApplicationRecordViewHolder(View itemView) {
            super(itemView);
            // View ids do not all match the field names: tv_taitou is the invoice title, tv_name
            // the recipient line, tv_id the invoice number and tv_in_code the taxpayer number
            // line.
            inCode = (TextView) itemView.findViewById(R.id.tv_in_code);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            showMoney = (TextView) itemView.findViewById(R.id.tv_show_money);
            invoiceId = (TextView) itemView.findViewById(R.id.tv_id);
            invoiceTitle = (TextView) itemView.findViewById(R.id.tv_taitou);
            recipient = (TextView) itemView.findViewById(R.id.tv_name);
            recipientAddress = (TextView) itemView.findViewById(R.id.tv_address);
            logistics = (TextView) itemView.findViewById(R.id.tv_logistics_information);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
