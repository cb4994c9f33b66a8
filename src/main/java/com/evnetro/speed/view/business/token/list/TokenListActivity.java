/*
 * Shows transfer records in a pull-to-refresh list and serves as the TokenListView that
 * TokenListPresenter drives. Pulling down reloads page 1, and pulling up asks for the next page.
 * The presenter pushes whole lists back through refreshMyOrderListData and ends the spinner
 * through onCompleteRefresh.
 */
package com.evnetro.speed.view.business.token.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.TokenEntity;

import java.util.List;

/**
 * 信息记录列表
 */
public class TokenListActivity extends SecondaryActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, TokenListView {

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, TokenListActivity.class));
    }

    private PullToRefreshListView mPullToListView;
    private TokenListAdapter mAdapter;

    private TokenListPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_list);
        setTitleView("信息记录");
        // The presenter must exist before initData, which calls it.
        mPresenter = new TokenListPresenter(this);
        assignViews();
        initData();
    }

    private void assignViews() {
        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        // Enables both directions, so both onPullDownToRefresh and onPullUpToRefresh can fire.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // The adapter starts with a null list, which shows as zero rows until the first page
        // arrives.
        mAdapter = new TokenListAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);
    }

    @Override
    protected void onRetryClick() {
        // Retry reloads from page 1.
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderListPullDown(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListPullDown(this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<TokenEntity> orderEntityList) {
        mAdapter.refreshData(orderEntityList);
    }

    @Override
    public List<TokenEntity> getCurrentInfoList() {
        // Returns null only before assignViews has created the adapter; after that it returns the
        // adapter's list itself, which the presenter appends to.
        if (mAdapter == null)
            return null;
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToListView.onRefreshComplete();
    }
}
