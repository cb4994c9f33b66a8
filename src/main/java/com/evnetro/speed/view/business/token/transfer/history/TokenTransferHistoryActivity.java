/*
 * Shows the paged list of past conversions in a pull-to-refresh list. Pull-down reloads from the
 * first page and pull-up loads the next, both through the presenter. The presenter calls back into
 * this activity through TokenTransferHistoryView to replace the list and stop the refresh spinner.
 */
package com.evnetro.speed.view.business.token.transfer.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.token.TokenTransferHistoryEntity;

import java.util.List;

public class TokenTransferHistoryActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2, TokenTransferHistoryView {
    private PullToRefreshListView mPullToListView;
    private TokenTransferHistoryAdapter mAdapter;
    private TokenTransferHistoryPresenter mPresenter;

    public static void startThisActivity(Context mContext) {
        Intent intent = new Intent(mContext, TokenTransferHistoryActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_transfer_history);
        setTitleView("转化记录");
        mPresenter = new TokenTransferHistoryPresenter(this);
        assignViews();
        initData();
    }

    private void assignViews() {
        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        // BOTH turns on pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        ListView mListView = mPullToListView.getRefreshableView();
        View view = View.inflate(mContext, R.layout.include_foot_token_transfer, null);
        TextView tvFoot = (TextView) view.findViewById(R.id.tvFoot);
        // Sets the underline flag on the footer text's paint, so the text draws underlined.
        tvFoot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mListView.addFooterView(view);
        // Starts with a null list. The adapter reports zero rows until the presenter's first page
        // arrives.
        mAdapter = new TokenTransferHistoryAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);
    }

    private void initData() {
        mPresenter.getMyOrderListPullDown(this);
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
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<TokenTransferHistoryEntity> data) {
        mAdapter.refreshData(data);
    }

    @Override
    public List<TokenTransferHistoryEntity> getCurrentInfoList() {
        // Returns null only if called before assignViews has made the adapter. The presenter then
        // starts a new list.
        if (mAdapter == null)
            return null;
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToListView.onRefreshComplete();
    }
}
