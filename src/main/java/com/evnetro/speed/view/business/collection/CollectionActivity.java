/*
 * Shows the user's saved goods in a list. Pulling down reloads it from the first page, and pulling
 * up loads the next page. The activity is the view for a presenter that fetches the pages and
 * pushes lists back into the adapter. It also listens on the event bus, so a delete made from a
 * row reloads the whole list.
 */
package com.evnetro.speed.view.business.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.event.RefreshCollectionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionActivity extends SecondaryActivity implements
        PullToRefreshBase.OnRefreshListener2, CollectionView {

    private PullToRefreshListView mPullToListView;
    private CollectionAdapter mAdapter;
    private CollectionPresenter mPresenter;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, CollectionActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("我的收藏");
        setContentView(R.layout.activity_collection);
        findViews();
        // The presenter is created after findViews, because its results go into the adapter set up
        // there.
        mPresenter = new CollectionPresenter(this);
        initData();
        // Registration is paired with the unregister in onDestroy. Each RefreshCollectionEvent
        // then triggers a reload from page 1.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(RefreshCollectionEvent refreshCollectionEvent){
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderListPullDown(this);
    }

    private void findViews() {
        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // The adapter starts with no list. The presenter creates a new list when the current one
        // is null while appending.
        mAdapter = new CollectionAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Load-more does not reset the page counter, so it continues from the page after the last
        // non-empty one.
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> goodsList) {
        mAdapter.refreshList(goodsList);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        // The presenter reads this list to append a further page to it.
        return mAdapter.getList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
