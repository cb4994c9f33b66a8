/*
 * Screen that lists VIP goods two per row in a pull-to-refresh list. Opening the screen, pulling
 * down and tapping retry all go through initData, which asks the presenter for page 1, while
 * pulling up asks for the next page. The activity acts as the presenter's view: it hands new lists
 * to the adapter, returns the adapter's list so the presenter can append to it, and stops the
 * refresh animation when told.
 */
package com.evnetro.speed.view.business.vip.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.search.SearchDetailEntity;

import java.util.List;

public class VipShopListActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, VipShopListView, View.OnClickListener {

    private VipShopListPresenter mPresenter;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, VipShopListActivity.class);
        context.startActivity(intent);
    }

    private PullToRefreshListView mExPullToListView;
    private VipShopListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("VIP商品");
        setContentView(R.layout.activity_vip_shop_list);
        mPresenter = new VipShopListPresenter(mContext);
        // Views and adapter are set up before the first request so the presenter's callbacks find
        // them in place.
        assignViews();
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderListPullDown(this);
    }

    private void assignViews() {
        mExPullToListView = (PullToRefreshListView) findViewById(R.id.mExPullToListView);
        mExPullToListView.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        mExPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置适配器
        mAdapter = new VipShopListAdapter(this, null);

        // The adapter starts with a null list and shows zero rows until the first page arrives.
        mExPullToListView.setAdapter(mAdapter);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> list) {
        mAdapter.refreshData(list);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        // Returns the adapter's own list, which the presenter appends to in place before passing
        // it back to refreshMyOrderListData.
        return mAdapter.getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCompleteRefresh() {
        mExPullToListView.onRefreshComplete();
    }

    @Override
    protected void onRetryClick() {
        // Retrying restarts from page 1, the same as a pull-down.
        initData();
    }
}
