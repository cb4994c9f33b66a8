/*
 * Shows the exchange goods screen: a pull-to-refresh list with a looping banner header above the
 * goods, two per row. On creation and on every pull-down, it asks the presenter for the banner and
 * the first page; a pull-up asks for the next page. The presenter answers through the ExchangeView
 * methods here. These replace the list, return the current list for appending, fill the banner,
 * and end the refresh state.
 */
package com.evnetro.speed.view.business.main.fragment.exchange.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.ADInfo;
import com.evnetro.speed.entity.BannerList;
import com.evnetro.speed.entity.ChangeTopBannerAdInfo;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.view.custom.LoopPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换列表Fragment
 */
public class ExchangeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ExchangeView, View.OnClickListener {

    private ExchangePresenter mPresenter;
    private View rootView;
    private View headView;
    private PullToRefreshListView mExPullToListView;
    private LoopPlayView mLoopPlayView;

    private ExchangeAdapter mAdapter;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exchange, null);
        mPresenter = new ExchangePresenter(mContext);
        assignViews(rootView);

        // Runs after assignViews because the presenter's replies use the adapter, list and banner
        // views that it assigns.
        initData();
        return rootView;
    }

    private void initData() {
        mPresenter.getTopBannerAds(this);
        mPresenter.getMyOrderListPullDown(this);
    }

    private void assignViews(View view) {
        headView = View.inflate(getActivity(), R.layout.include_top_exchange, null);
        mLoopPlayView = (LoopPlayView) headView.findViewById(R.id.mLoopPlayView);

        mExPullToListView = (PullToRefreshListView) view.findViewById(R.id.mExPullToListView);
        mExPullToListView.setOnRefreshListener(this);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mExPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The header is added before setAdapter, which is the order older ListView versions
        // require.
        mExPullToListView.getRefreshableView().addHeaderView(headView);
        // Starts with no list, so getCount returns 0 until the first page arrives.
        mAdapter = new ExchangeAdapter(getActivity(), null);
        mExPullToListView.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reloads both the banner and page one, and that resets paging in the
        // presenter.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListLoadMore(this);
    }

    private void setLoopPlayView(List<BannerList> mList) {
        List<ADInfo> infos = new ArrayList<>();
        for (BannerList entity : mList) {
            ADInfo info = new ADInfo();
            info.setImageUrl(entity.getPic_url());
            info.setTargetUrl(entity.getLink_url());
            info.setText(entity.getTitle());
            infos.add(info);
        }
        mLoopPlayView.initDataWithADInfo(infos);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> list) {
        // Receives either page one or the adapter's own list with a later page appended.
        mAdapter.refreshData(list);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        // Returns the adapter's list itself, so the presenter's append changes it directly.
        return mAdapter.getList();
    }

    @Override
    public void onCompleteRefresh() {
        // Must run after every reply, success or error, or the list stays in its refreshing state.
        mExPullToListView.onRefreshComplete();
    }

    @Override
    public void showLoadingLayout() {
    }

    @Override
    public void showContentLayout() {
    }

    @Override
    public void showErrorLayout(String msg) {
    }

    @Override
    public void showNoDataLayout() {
    }

    @Override
    public void getAdSuccess(ChangeTopBannerAdInfo entity) {
        // Keeps the current banner when the reply has no banner section.
        if (entity == null || entity.getChangeTopbanner() == null) return;
        List<ADInfo> mBannerList = entity.getChangeTopbanner().getAdsList();
        mLoopPlayView.initDataWithADInfo(mBannerList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }
}
