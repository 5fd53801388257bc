/*
 * Lets the user pick one of three do-not-disturb options and keeps the choice across visits in
 * preferences under "MESSAGE_OUTINTERRUPTION". initUI reads the stored value into
 * selector_position, and setData builds the options and attaches the adapter. The adapter puts the
 * check icon on the row whose position equals selector_position. A row tap saves that position and
 * redraws the list. The stored value is the 0-based row position, not the option's type.
 */
package com.ixrano.user.activities.other;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageWithoutInterruptionActivity extends BaseActivity {
    ListView lv_message;

    List<MessageOption> messageWithoutInterruptions = new ArrayList<>();
    /**
     * Defaults to 2, the third row, when nothing is stored; a stored number outside 0–2 leaves no
     * row checked.
     */
    int selector_position = 2;

    @Override
    protected int getLayout() {
        return R.layout.activity_message_without_interruption;
    }

    @Override
    protected void initUI() {
        titleAdapter("消息免打扰", true, false);
        lv_message = (ListView) findViewById(R.id.lv_message);
        String notify_type = PreferenceUtil.getString("MESSAGE_OUTINTERRUPTION");
        Log.e("tag","notify_type====="+notify_type);
        // A blank value keeps the default, and a non-numeric one falls back to 2.
        if (!StringUtil.isBlank(notify_type)) {
            try {
                selector_position = Integer.parseInt(notify_type);
            } catch (Exception e) {
                selector_position = 2;
            }
        }
        setData();
    }

    private void setData() {
//开启
        MessageOption messageOption = new MessageOption();
        messageOption.setTitle("开启");
        messageOption.setType(1);
        messageWithoutInterruptions.add(messageOption);
        MessageOption messageOption2 = new MessageOption();
        messageOption2.setTitle("只在夜间开启");
        messageOption2.setType(2);
        messageWithoutInterruptions.add(messageOption2);
        MessageOption messageOption3 = new MessageOption();
        messageOption3.setTitle("关闭");
        messageOption3.setType(3);
        messageWithoutInterruptions.add(messageOption3);

        OptionAdapter adapter = new OptionAdapter();
        lv_message.setAdapter(adapter);
    }

    /**
     * Reads the outer option list and selector_position directly, so both must be set before the
     * list is drawn.
     */
    class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messageWithoutInterruptions.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageWithoutInterruptionActivity.this).inflate(R.layout.view_messagewithoutinterruption, null);
                vh = new ViewHolder();

                vh.title = (TextView) convertView.findViewById(R.id.tv_title);
                vh.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The listener is set on every bind, so a recycled row always carries the position of
            // its current binding.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selector_position = position;
                    // Saved as a string and parsed back in initUI the next time the screen opens.
                    PreferenceUtil.putString("MESSAGE_OUTINTERRUPTION", String.valueOf(selector_position));
                    PreferenceUtil.getString("MESSAGE_OUTINTERRUPTION");
                    // Redraws every row, so the old check icon is hidden and the new one shown.
                    notifyDataSetChanged();
                }
            });

            vh.checkIcon.setVisibility(selector_position == position ? View.VISIBLE : View.GONE);
            MessageOption option = messageWithoutInterruptions.get(position);
            vh.title.setText(option.getTitle());

            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView checkIcon;
        }


    }

    class MessageOption {
        int type;
        String title;

        public String getTitle() {
            return title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
