/*
 * Shows the member's invite code and a paged list of invited people, fetched with the
 * "invite.get_list" request; pull-down reloads page 1 and pull-up asks for the next page. Each
 * request reports back through CusModelCallback tagged "get_invite_list" to success or fail.
 * Success shows the total in the title, leaves pull-up on only while more pages remain, and clears
 * or extends the shared list depending on whether page 1 came back. currentPage moves forward
 * before a request and back on failure, so it names the last page asked for.
 */
package com.ixrano.user.activities.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.InviteAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.InviteRequest;
import com.ixrano.user.model.response.InviteItem;
import com.ixrano.user.model.response.InviteResponse;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteCodeActivity extends BaseActivity implements
        ResultCallback, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private PtrRecyclerView ptr_invitecode;
    private TextView yqm;

    private List<InviteItem> list;
    private InviteAdapter adapter;
    /**
     * One-based number of the page last requested.
     */
    private int currentPage = 1;
    TextView tv_no_data;

    @Override
    public void fail(CusModel cusModel, String tag) {
        // Rolls back the increment from onPullUpToRefresh so the failed page is the one asked for
        // next; page 1 never goes below 1.
        ptr_invitecode.onRefreshComplete();
        // A failed page is asked for again by the next pull-up.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.invitecode;
    }

    @Override
    protected void initUI() {
        titleAdapter("邀请记录", true, false);
        ptr_invitecode = (PtrRecyclerView) findViewById(R.id.ptr_invitecode);
        tv_no_data= (TextView) findViewById(R.id.tv_no_data);
        yqm = (TextView) findViewById(R.id.yqm);

        list=new ArrayList<>();
        // First page request; its reply lands in success through the same tag as the pull
        // requests.
        InviteRequest request = new InviteRequest(currentPage);
        HttpClient.getInstance().postRequest(
                new CusModelCallback(this, "get_invite_list"), request,
                "invite.get_list");
        currentPage = 1;

        adapter=new InviteAdapter(this);

        ptr_invitecode.setLayoutManager(new LinearLayoutManager(this));
        ptr_invitecode.setDiviDer(this, 2);
        // Starts with both directions; success narrows it to pull-down only on the last page.
        ptr_invitecode.setMode(PullToRefreshBase.Mode.BOTH);
        ptr_invitecode.setOnRefreshListener(this);
        ptr_invitecode.setAdapter(adapter);

        MemberResponse member = PreferenceUtil.getObject(getBaseContext(), "USERINFO", MemberResponse.class);
        if (yqm != null && member != null && !StringUtil.isBlank(member.getInvite_code())) {
            yqm.setText("邀请码：" + member.getInvite_code());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // Restores pull-up, which success may have turned off on the last page, before reloading
        // from page 1.
        ptr_invitecode.setMode(PullToRefreshBase.Mode.BOTH);
        currentPage = 1;
        InviteRequest request = new InviteRequest(currentPage);
        HttpClient.getInstance().postRequest(
                new CusModelCallback(this, "get_invite_list"), request,
                "invite.get_list");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // Incremented before sending; success reads it to decide between clearing and appending.
        currentPage++;
        InviteRequest request = new InviteRequest(currentPage);
        HttpClient.getInstance().postRequest(
                new CusModelCallback(this, "get_invite_list"), request,
                "invite.get_list");
    }

    @Override
    public void success(CusModel cusModel, String tag) {
        // Ends the refresh spinner first, so it stops even when the reply is then ignored for a
        // null tag or a false success flag.
        ptr_invitecode.onRefreshComplete();
        if (cusModel != null) {
            if(tag==null){
                return;
            }
            if(!cusModel.getSuccess()){
                return;
            }
            if (cusModel.getData() != null) {
                InviteResponse response=JsonUtil.fromJson(cusModel.getData().toString(), InviteResponse.class);

                titleAdapter("共邀请过"+response.getTotal()+"人",true,false);

                // With 3 pages and currentPage 3, the mode becomes pull-from-start only, so no
                // further page is requested.
                if(response.getPages()>currentPage){
                    ptr_invitecode.setMode(PullToRefreshBase.Mode.BOTH);
                }else{
                    ptr_invitecode.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if(response.getList()==null){
                    return;
                }
                List<InviteItem> mData = response
                        .getList();

                if (mData != null && mData.size() > 0) {
                    tv_no_data.setVisibility(View.GONE);
                    ptr_invitecode.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list, later pages append to it.
                    if (currentPage == 1) {
                        list.clear();
                    }
                    list.addAll(mData);
                    adapter.setData(list);

                } else {
                    // An empty first page swaps in the no-data view; an empty later page leaves
                    // the shown list unchanged.
                    if (currentPage == 1) {
                        tv_no_data.setVisibility(View.VISIBLE);
                        ptr_invitecode.setVisibility(View.GONE);
                    }
                }

            }
        }
    }
}
