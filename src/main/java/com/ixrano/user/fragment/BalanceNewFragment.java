/*
 * Pages through the user's balance records with pull-down refresh and pull-up load-more. pageNo is
 * shared by the refresh handlers and the callbacks: pull-down resets it to 1, pull-up increments
 * it, and fail undoes the increment. getData sends the current page with the selected position,
 * and success either replaces the list (page 1) or appends to it. success also turns pull-up off
 * once the last page has arrived.
 */
package com.ixrano.user.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrano.user.R;
import com.ixrano.user.adapter.UserMoneyAdapter;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.BalanceRequest;
import com.ixrano.user.model.response.BalanceData;
import com.ixrano.user.model.response.BalanceInfo;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.pulltorefresh.PtrRecyclerView;
import com.ixrano.user.pulltorefresh.PullToRefreshBase;
import com.ixrano.user.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BalanceNewFragment extends BaseFragment implements ResultCallback, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * 1-based number of the page being requested or last loaded.
     */
    private int pageNo = 1;
    /**
     * Set through setPosition; to reach the first request it must be set before initUI runs. It is
     * sent as position and, shifted by one, as logic_type (0 gives 1).
     */
    private int position;
    /**
     * Holds every page loaded so far; this same instance is handed to the adapter after each load.
     */
    private List<BalanceInfo> list = new ArrayList<>();
    private UserMoneyAdapter adapter;
    PtrRecyclerView ptr_balance_list;

    TextView tv_nocontent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance_new;
    }

    @Override
    protected void initUI(View view) {
        tv_nocontent = (TextView)view.findViewById(R.id.tv_nocontent);
        ptr_balance_list = (PtrRecyclerView)view.findViewById(R.id.ptr_balance_list);
        ptr_balance_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        ptr_balance_list.setDiviDer(getActivity(), 2);
        ptr_balance_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptr_balance_list.setOnRefreshListener(this);
        adapter = new UserMoneyAdapter(getActivity());
        ptr_balance_list.setAdapter(adapter);
        getData();
    }



    @Override
    protected void destroyRes() {

    }

    @Override
    protected void reBuild() {

    }

    @Override
    public void success(CusModel model, String tag) {
        //刷新完成
        ptr_balance_list.onRefreshComplete();
        // A response not marked successful leaves the list and the pull mode unchanged.
        if (!model.getSuccess()) {
            return;
        }
        BalanceData data = null;
        if (model == null) return;
        if (model.getData() == null) {
            return;
        }
        //余额
        if ("balance.get_list".equals(tag)) {
            // 余额列表
            Type type = new TypeToken<BalanceData>() {
            }.getType();
            data = JsonUtil.fromJson(model.getData().toString(), type);
            if (null == data) return;
            if (data.getList() == null) return;
            // A first-page response replaces the old records instead of appending to them.
            if (pageNo == 1) list.clear();
            // The empty text appears only when page 1 is empty; an empty later page keeps the
            // items already shown.
            if(pageNo==1&&data.getList().size()==0){
                tv_nocontent.setVisibility(View.VISIBLE);
                ptr_balance_list.setVisibility(View.GONE);
            }else {
                tv_nocontent.setVisibility(View.GONE);
                ptr_balance_list.setVisibility(View.VISIBLE);
            }
            // For example, with 3 pages, pages 1 and 2 leave both directions enabled and page 3
            // allows only pull-down, so no further load-more is offered.
            if (pageNo == data.getPages())
                ptr_balance_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            else
                ptr_balance_list.setMode(PullToRefreshBase.Mode.BOTH);
            list.addAll(data.getList());
            adapter.setData(list);
        }
    }

    @Override
    public void fail(CusModel model, String tag) {
        if ("balance.get_list".equals(tag)) {
            //如果失败
            if (ptr_balance_list != null) {
                ptr_balance_list.onRefreshComplete();
            }
            // Rolls back the increment made in onPullUpToRefresh, so the next pull-up asks for the
            // same page again; for example, a failure at page 3 returns pageNo to 2.
            if (pageNo > 1) pageNo--;
        }
    }

    private void getData() {
        BalanceRequest request = new BalanceRequest();
        request.setPage(pageNo);
        request.setPosition(position);
        request.setLogic_type(position+1);
        HttpClient.getInstance().postRequest(new CusModelCallback(this, "balance.get_list"), request, "balance.get_list");
    }

    /**
     * 刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Re-enables pull-up, which the last page may have turned off; success narrows the mode
        // again if there is only one page.
        ptr_balance_list.setMode(PullToRefreshBase.Mode.BOTH);
        pageNo = 1;
        getData();
    }

    /**
     * 加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Advanced before the request, so success sees the new page number and appends the new
        // items.
        pageNo++;
        getData();
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
