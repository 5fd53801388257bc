/*
 * Shows the member's valid balance, a spend total and a paged list of balance records, filled by
 * two requests tagged "balance.get_list" and "member.get". Both replies come back to success and
 * fail, which tell them apart by the tag. onResume and a pull-down reload page 1, and a pull-up
 * asks for the next page. Each list reply clears the accumulated list only on page 1, then appends
 * its records and passes the whole list to the adapter. pageNo and list are the state shared
 * between the request side and the reply side.
 */
package com.ixrano.user.activities.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.BaseActivity;
import com.ixrano.user.adapter.UserMoneyAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.BalanceRequest;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.BalanceData;
import com.ixrano.user.model.response.BalanceInfo;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends BaseActivity implements ResultCallback, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    PtrRecyclerView ptr_balance_list;
    TextView tv_nocontent;
    TextView tv_spend_amount;
    TextView tv_show_balance;
    /**
     * This is a 1-based page counter. Pull-down and onResume reset it to 1, pull-up adds 1, and a
     * failed list request takes 1 back off.
     */
    private int pageNo=1;
    /**
     * Gets the full accumulated list on every list reply, not just the newest page.
     */
    private UserMoneyAdapter adapter;

    @Override
    protected void initUI() {
        titleAdapter("余额",true,false);
        tv_spend_amount= (TextView) findViewById(R.id.tv_spend_amount);
        tv_nocontent= (TextView) findViewById(R.id.tv_nocontent);
        tv_show_balance= (TextView) findViewById(R.id.tv_show_balance);
        //pulltorefresh
        ptr_balance_list= (PtrRecyclerView) findViewById(R.id.ptr_balance_list);
        ptr_balance_list.setLayoutManager(new LinearLayoutManager(this));
        ptr_balance_list.setDiviDer(this,2);
        // Starts with pull-down only; the first list reply turns pull-up on unless page 1 is
        // already the last page.
        ptr_balance_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptr_balance_list.setOnRefreshListener(this);
        adapter=new UserMoneyAdapter(this);
        ptr_balance_list.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_balance;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run again every time the screen comes to the front, so the figures are
        // fresh after returning from another screen. The list starts again from page 1.
        pageNo=1;
        getData();
        getMemberInfo();
    }

    /**
     * Holds records across pages and is cleared only when a page-1 reply arrives, so old rows stay
     * on screen while a refresh is in flight.
     */
    private List<BalanceInfo> list=new ArrayList<>();
    private void getData() {
        BalanceRequest balanceRequest=new BalanceRequest();
        // Only the page number is sent. The same string is used as the callback tag so success can
        // route the reply.
        balanceRequest.setPage(pageNo);
        HttpClient.getInstance().postRequest(new CusModelCallback(this,"balance.get_list"), balanceRequest,"balance.get_list");
    }

    @Override
    public void success(CusModel model, String tag) {
        // Runs before any check, so the refresh indicator stops even for a rejected reply or for
        // the member reply.
        ptr_balance_list.onRefreshComplete();
        if (!model.getSuccess())return;
        if(model==null)return;
        if(model.getData()==null)return;
        if ("balance.get_list".equals(tag)) {
            Type type=new TypeToken<BalanceData>(){}.getType();
            BalanceData data= JsonUtil.fromJson(model.getData().toString(), type);
            if (data==null)return;
            String spend_amount = data.getSpend_amount();
            // A missing spend amount is shown as "0" rather than left blank.
            if (TextUtils.isEmpty(spend_amount)){
                spend_amount = "0";
            }
            tv_spend_amount.setText(spend_amount);
            List<BalanceInfo> records = data.getList();
            // A null record list returns before the list, the visibility and the pull mode change,
            // so the previous rows stay.
            if (records == null)return;

            if(pageNo==1){
                list.clear();
            }

            // The placeholder appears only when the first page is empty; an empty later page keeps
            // the list visible.
            if(pageNo==1&&records.size()==0){
                if(tv_nocontent.getVisibility()==View.GONE){
                    tv_nocontent.setVisibility(View.VISIBLE);
                }
                if(ptr_balance_list.getVisibility()==View.VISIBLE){
                    ptr_balance_list.setVisibility(View.GONE);
                }
            }else{
                if(tv_nocontent.getVisibility()==View.VISIBLE){
                    tv_nocontent.setVisibility(View.GONE);
                }
                if(ptr_balance_list.getVisibility()==View.GONE){
                    ptr_balance_list.setVisibility(View.VISIBLE);
                }
            }
            // With 3 pages, pageNo 3 turns pull-up off, while pageNo 1 or 2 leaves both directions
            // on for another page.
            if (pageNo==data.getPages()){//最后一页
                ptr_balance_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                ptr_balance_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
            list.addAll(records);
            adapter.setData(list);
            return;
        }

        if ("member.get".equals(tag)){//获取用户余额
            MemberResponse response= JsonUtil.fromJson(model.getData().toString(),MemberResponse.class);
            if (response==null)return;
            String balance = response.getValid_balance();
            // A blank balance is shown as "0.00".
            if (StringUtil.isBlank(balance)){
                balance = "0.00";
            }
            tv_show_balance.setText(balance);
        }

    }

    @Override
    public void fail(CusModel model, String tag) {
        // Only list failures are handled here; a failed member request leaves the balance text as
        // it was.
        if ("balance.get_list".equals(tag)){
            if (ptr_balance_list!=null){
                ptr_balance_list.onRefreshComplete();
            }
            // Undoes the pull-up increment, so the next pull-up asks for the same page again. Page
            // 1 is never taken below 1.
            if(pageNo>1){
                pageNo--;
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-up is turned back on after a reset; the reply turns it off again if page 1 is the
        // last page.
        ptr_balance_list.setMode(PullToRefreshBase.Mode.BOTH);
        pageNo=1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The page number rises before the request is sent, and fail takes it back if the request
        // fails.
        pageNo+=1;
        getData();
    }

    /**
     * The request carries no fields; the "member.get" tag alone routes its reply to the balance
     * text.
     */
    private void getMemberInfo(){
        MemberRequest request=new MemberRequest();
        HttpClient.getInstance().postRequest(new CusModelCallback(this,"member.get"),request,"member.get");
    }
}
