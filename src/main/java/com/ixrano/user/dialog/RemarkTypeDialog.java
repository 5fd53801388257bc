/*
 * Lists the remark types held in App.getInstance().remark_type and returns the tapped one through
 * RemarkTypeCallback. The list is captured when the dialog object is built. The inner
 * RemarkAdapter and the click handler both index that same list, so row i maps to
 * remarkTypes.get(i). The title view is hidden, leaving only the list on screen.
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
import com.ixrano.user.common.App;
import com.ixrano.user.model.request.RemarkType;

import java.util.List;

public class RemarkTypeDialog extends Dialog implements View.OnClickListener{

    ListView listView;
    RemarkAdapter adapter;
    TextView titleText;
    /**
     * Read once, when the dialog is constructed, so a list assigned to App after that point is not
     * seen by this dialog.
     */
    List<RemarkType> remarkTypes = App.getInstance().remark_type;
    Context context;
    RemarkTypeCallback callback;
    public RemarkTypeDialog(Context context,RemarkTypeCallback callback){
        super(context,R.style.mydialog);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_type);
        listView = (ListView) findViewById(R.id.lv_type);
        titleText = (TextView)findViewById(R.id.tv_type_title);
        titleText.setVisibility(View.GONE);
        adapter = new RemarkAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog is dismissed first and the selected type is then passed to the
                // callback; with a null callback the tap only closes the dialog.
                dismiss();
                if(callback != null){
                    callback.clickCallBack(remarkTypes.get(i));
                }
            }
        });
    }

    class RemarkAdapter extends BaseAdapter{
        Context context;
        public RemarkAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            // remarkTypes must be non-null by the time the list is shown, since its size is read
            // directly.
            return remarkTypes.size();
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
            RemarkViewHolder holder;
            // A view reused by the ListView keeps its holder in the tag, so the text lookup
            // happens once per inflated row.
            if(null == view){
                view = LayoutInflater.from(context).inflate(R.layout.view_type_item,null);
                holder = new RemarkViewHolder();
                holder.typeText = (TextView) view.findViewById(R.id.tv_show_type);
                view.setTag(holder);
            }else{
                holder = (RemarkViewHolder) view.getTag();
            }

            RemarkType type = remarkTypes.get(i);
            // Every bind overwrites the text, so a recycled row never keeps the value of its
            // previous entry.
            holder.typeText.setText(type.getValue());


            return view;
        }

        class RemarkViewHolder{
            TextView typeText;
        }
    }

    public interface RemarkTypeCallback{
        void clickCallBack(RemarkType type);
    }
}
