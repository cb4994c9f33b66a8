/*
 * Shows the user's messages in a pull-to-refresh list. The activity serves as the MessageView for
 * MessagePresenter: a pull-down or retry reloads from the first page, and a pull-up loads the next
 * page. The presenter hands lists back through refreshMyOrderListData, reads the adapter's current
 * list through getCurrentInfoList, and ends the refresh indicator through onCompleteRefresh.
 */
package com.evnetro.speed.view.business.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.MessageEntity;

import java.util.List;

public class MessageActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, MessageView {


    private MessagePresenter mPresenter;
    private PullToRefreshListView mPullToListView;
    private MessageAdapter mAdapter;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitleView("消息");
        // The presenter keeps the page counter, so one instance lives for the whole activity.
        mPresenter = new MessagePresenter(this);
        assignViews();
        // Runs after assignViews because the presenter's callbacks use mAdapter and
        // mPullToListView.
        initData();
    }

    private void assignViews() {
        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        // BOTH turns on the pull-down and pull-up gestures, which arrive at onPullDownToRefresh
        // and onPullUpToRefresh.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // Starts with a null list, which getCount treats as zero rows until the first response
        // arrives.
        mAdapter = new MessageAdapter(this,null);
        mPullToListView.setAdapter(mAdapter);
    }

    @Override
    protected void onRetryClick() {
        // A retry goes through the pull-down path, so the page resets to 1 and the loading layout
        // is shown.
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
    public void refreshMyOrderListData(List<MessageEntity> list) {
        mAdapter.refreshData(list);
    }

    @Override
    public List<MessageEntity> getCurrentInfoList() {
        // Returns null before assignViews has run; the presenter then starts a new list.
        if (mAdapter == null) {
            return null;
        }
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToListView.onRefreshComplete();
    }
}
