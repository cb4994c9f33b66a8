/*
 * Lists withdrawal records with pull-to-refresh. Pull-down and pull-up gestures go to
 * WithdrawHistoryPresenter, which pages through the server list. The presenter calls back through
 * WithdrawHistoryView to replace the adapter data and stop the refresh indicator. The adapter
 * starts empty and only the presenter fills it.
 */
package com.evnetro.speed.view.business.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.WithdrawHistoryEntity;

import java.util.List;

public class WithdrawHistoryActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2, WithdrawHistoryView {
    private PullToRefreshListView mPullToListView;
    private WithdrawHistoryPresenter mPresenter;
    private WithdrawHistoryAdapter mAdapter;

    public static void startThisActivity(Context context){
        context.startActivity(new Intent(context,WithdrawHistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("提取进度");
        setContentView(R.layout.activity_withdraw_history);
        assignViews();
        // The presenter must exist before initData, which calls it.
        mPresenter = new WithdrawHistoryPresenter(this);
        initData();
    }

    private void initData() {
        // Takes the same path as a pull-down: the page resets to 1 and the loading layout shows.
        // Runs at start and on retry.
        mPresenter.getMyOrderListPullDown(WithdrawHistoryActivity.this);
    }

    private void assignViews() {
        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        mPullToListView.setOnRefreshListener(this);
        mAdapter = new WithdrawHistoryAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListPullDown(this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Continues from the presenter's stored page without resetting it.
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<WithdrawHistoryEntity> list) {
        mAdapter.refreshData(list);
    }

    @Override
    public List<WithdrawHistoryEntity> getCurrentInfoList() {
        // The presenter appends later pages to this list, so it returns the adapter's own list,
        // not a copy.
        if(mAdapter == null)
            return null;
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Called after every response, success or error, to end the pull indicator.
        mPullToListView.onRefreshComplete();
    }
}
