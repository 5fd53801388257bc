/*
 * Shows the member's message list from the server, page by page, with pull-to-refresh at both
 * ends, and a title-bar action that clears all messages. initUI sets up the list and asks for page
 * 1. A pull-down resets page_no to 1 and a pull-up raises it before asking again. success()
 * matches the response by tag, then replaces or extends allList and decides whether pull-up stays
 * on. Clearing goes through the base dialog: the right title icon opens it, getContentLayout fills
 * it, doConfirm posts the clear, and a successful clear reloads page 1.
 */
package com.ixrano.user.activities.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.MessageAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.callback.RightViewClickListener;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.request.MsgReq;
import com.ixrano.user.model.response.MessageModel;
import com.ixrano.user.model.response.MessageResModel;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements ResultCallback, PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * Dialog function id, passed to showFdmDialog and matched in getContentLayout and doConfirm so
     * the base dialog callbacks can tell this dialog apart.
     */
    private static final int clearmessage = 0x641;
    private PtrRecyclerView msg_listview;
    private TextView msg_empty_tip;

    MessageAdapter messageAdapter;
    /**
     * The page number is 1-based. It is reset to 1 on pull-down and after a clear, incremented
     * before a pull-up request, and taken back when that request fails.
     */
    int page_no = 1;
    /**
     * Total page count from the latest list response, compared with page_no to decide whether
     * pull-up is still offered.
     */
    int maxPage;

    /**
     * Holds every page loaded so far; the adapter always gets the whole accumulated list, not just
     * the newest page.
     */
    List<MessageModel> allList = new ArrayList<MessageModel>();

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initUI() {
        titleAdapter("消息通知", R.mipmap.wk_back, R.mipmap.ic_clear, new RightViewClickListener() {
            @Override
            public void rightViewClick() {
                showFdmDialog(clearmessage);
                fdmDialog.setTexts("", "确定", "取消");
            }
        });
        msg_listview = (PtrRecyclerView) findViewById(R.id.msg_listview);
        msg_empty_tip = (TextView) findViewById(R.id.msg_empty_tip);
        msg_listview.setLayoutManager(new LinearLayoutManager(this));
        msg_listview.setDiviDer(this, 10);
        // BOTH allows pull-down reload and pull-up paging; success() narrows this to pull-down
        // only on the last page.
        msg_listview.setMode(PullToRefreshBase.Mode.BOTH);
        msg_listview.setOnRefreshListener(this);
        messageAdapter = new MessageAdapter(this);
        msg_listview.setAdapter(messageAdapter);
        getMessageData();
    }

    @Override
    public void success(CusModel model, String tag) {
        if (msg_listview == null) {
            return;
        }
        // Runs before the validity checks so the refresh spinner stops even when the response is
        // rejected below.
        msg_listview.onRefreshComplete();
        if (model == null) {
            return;
        }
        if (model.getData() == null) {
            return;
        }
        if (!model.getSuccess()) {
            return;
        }

        if ("member.get_message_list".equals(tag)) {
            MessageResModel messageResModel = JsonUtil.fromJson(model.getData().toString(), MessageResModel.class);
            // A non-numeric pages value makes parseInt throw here, before any list update.
            maxPage = Integer.parseInt(messageResModel.getPages());
            if (page_no == 1) {
                allList.clear();            //如果是第一页，清空数据
            }
            // The empty tip appears only when page 1 is empty; an empty later page keeps the list
            // visible.
            if (page_no == 1 && messageResModel.getList().size() == 0) {
                if (msg_empty_tip.getVisibility() == View.GONE) {
                    msg_empty_tip.setVisibility(View.VISIBLE);
                }
                if (msg_listview.getVisibility() == View.VISIBLE) {
                    msg_listview.setVisibility(View.GONE);
                }
            } else {
                if (msg_empty_tip.getVisibility() == View.VISIBLE) {
                    msg_empty_tip.setVisibility(View.GONE);
                }
                if (msg_listview.getVisibility() == View.GONE) {
                    msg_listview.setVisibility(View.VISIBLE);
                }
            }

            // Example: with pages "3", loading page 3 gives 3 >= 3, so only pull-down remains;
            // after page 2 both directions stay on.
            if (page_no >= maxPage) {
                msg_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                msg_listview.setMode(PullToRefreshBase.Mode.BOTH);
            }

            allList.addAll(messageResModel.getList());

            messageAdapter.setData(allList);
        } else if ("member.clear_message".equals(tag)) {
            // Reloading page 1 makes the page-1 branch empty allList, so the empty tip shows if
            // the server returns nothing.
            page_no = 1;
            getMessageData();
        }
    }

    @Override
    public void fail(CusModel model, String tag) {
        // Only list failures are handled; a failed clear changes nothing on screen.
        if ("member.get_message_list".equals(tag) && msg_listview != null) {
            msg_listview.onRefreshComplete();
            // A failed page is asked for again by the next pull-up.
            if (page_no > 1) {
                // Example: a pull-up raised page_no from 2 to 3 and the request failed, so it
                // drops back to 2 and the next pull-up asks for 3 again.
                page_no--;
            }
        }
    }

    @Override
    public View getContentLayout(int funcType) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (funcType == clearmessage) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText("您确定清除所有消息吗？");
            tv.setTextColor(getResources().getColor(R.color.dialog_textcolor));
            tv.setTextSize(16);
            return tv;
        }
        // Other dialog ids get the base class's content.
        return super.getContentLayout(funcType);
    }

    @Override
    public void doConfirm(int funcType) {
        // Base handling runs first, then the clear request is posted for this dialog only.
        super.doConfirm(funcType);
        if (funcType == clearmessage) {
            clearMessage();
        }
    }

    @Override
    public void doCancel(int funcType) {
        super.doCancel(funcType);

    }

    /**
     * The tag passed here must equal the one success() compares against.
     */
    private void getMessageData() {
        MsgReq messageRequest = new MsgReq(page_no);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.get_message_list"), messageRequest, "member.get_message_list");
    }

    private void clearMessage() {
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.clear_message"), new MemberRequest(), "member.clear_message");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (msg_listview == null) {
            return;
        }
        // Restores pull-up, which success() may have turned off after the last page.
        msg_listview.setMode(PullToRefreshBase.Mode.BOTH);
        page_no = 1;
        getMessageData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (msg_listview == null) {
            return;
        }
        page_no++;
        getMessageData();
    }

}
