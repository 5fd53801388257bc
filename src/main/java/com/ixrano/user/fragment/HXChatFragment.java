/*
 * Customizes the helpdesk library's chat screen: after the parent builds its views, this hides the
 * title bar while still setting its colour, icons, a right-button listener that does nothing, and
 * its title, and turns on showing user nicknames.
 */
package com.ixrano.user.fragment;

import android.view.View;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.ixrano.user.R;

public class HXChatFragment extends ChatFragment {

    @Override
    protected void setUpView() {
        super.setUpView();
        titleBar.setVisibility(View.GONE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setRightImageResource(R.mipmap.wk_dianhua);
        titleBar.setLeftImageResource(R.mipmap.wk_back);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleBar.setTitle("客服");
        showUserNick = true;
    }

}
