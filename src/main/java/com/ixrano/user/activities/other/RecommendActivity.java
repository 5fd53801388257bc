/*
 * Offers two rows that each share an invite through WeChatShareUtil: the friend row passes false
 * and the friend-circle row passes true.
 */
package com.ixrano.user.activities.other;

import android.view.View;
import android.widget.LinearLayout;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.util.WeChatShareUtil;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout ll_friend;
    LinearLayout ll_friend_circle;

    @Override
    protected int getLayout() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initUI() {
        titleAdapter("应用推荐", true, false);
        ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
        ll_friend.setOnClickListener(this);
        ll_friend_circle = (LinearLayout) findViewById(R.id.ll_friend_circle);
        ll_friend_circle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the two stored rows; any other view does
        // nothing.
        if (v == ll_friend) {
            WeChatShareUtil.shareInviteToWeChat(this, false);
        } else if (v == ll_friend_circle) {
            WeChatShareUtil.shareInviteToWeChat(this, true);
        }
    }
}
