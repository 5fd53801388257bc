// Stand-in for the Easemob customer-service UI kit's ChatFragment (plain): a title bar over a note that the chat service is not here.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.widget.TitleBar;

public class ChatFragment extends Fragment {
    protected TitleBar titleBar;
    protected boolean showUserNick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub builds a plain layout in code, with no message list or input box as in the
        // real kit's chat screen.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(getContext());
        root.addView(titleBar);
        TextView note = new TextView(getContext());
        note.setGravity(Gravity.CENTER);
        note.setText("客服暂不可用");
        root.addView(note, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
    }

    public void onBackPressed() {
    }
}
