/*
 * Shows the user's redemption codes under three tabs, each tab mapped to a status string that is
 * sent to ChangeListPresenter. The activity acts as the ChangeListView: the presenter calls back
 * into it to switch between the loading, content, empty and error layouts, to replace the
 * adapter's list, and to end the pull-to-refresh. Tab clicks, pull-down, retry and
 * PhoneRechargeSuccessEvent all reload page one through getMyOrderListPullDown, while pull-up asks
 * for the next page. EventBus registration happens in onCreate and is undone in onDestroy.
 */
package com.evnetro.speed.view.business.change.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.ChangeEntity;
import com.evnetro.speed.event.PhoneRechargeSuccessEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的兑换码列表
 */
public class ChangeListActivity extends SecondaryActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2, ChangeListView {

    /**
     * These are tab indices for selectTab, not server statuses. selectTab maps them as 0 to "1", 1
     * to "3" and 2 to "4".
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;


    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ChangeListActivity.class);
        context.startActivity(intent);
    }

    private TextView tvTab1;
    private View lineTab1;
    private TextView tvTab2;
    private View lineTab2;
    private TextView tvTab3;
    private View lineTab3;
    private PullToRefreshListView mPullToListView;

    private ChangeListAdapter mAdapter;

    /**
     * The server status of the current tab. assignViews calls selectTab(TAB_1), which replaces "0"
     * with "1" before the first request.
     */
    private String status = "0";
    private ChangeListPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("我的兑换码");
        setContentView(R.layout.activity_change_list);
        mPresenter = new ChangeListPresenter(this);
        assignViews();

        // Must come after assignViews: the presenter immediately calls showLoadingLayout, which
        // needs the views bound in initCommonView, and the request reads the status set by
        // selectTab.
        initData();

        // Once registered, each recharge success reloads the list for whichever tab is currently
        // selected.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mPresenter.getMyOrderListPullDown(status, this);
    }

    private void assignViews() {
        tvTab1 = (TextView) findViewById(R.id.tvTab1);
        lineTab1 = findViewById(R.id.lineTab1);
        tvTab2 = (TextView) findViewById(R.id.tvTab2);
        lineTab2 = findViewById(R.id.lineTab2);
        tvTab3 = (TextView) findViewById(R.id.tvTab3);
        lineTab3 = findViewById(R.id.lineTab3);
        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);

        // BOTH enables pull-down, which reloads page one, and pull-up, which loads the next page.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // Starts with a null list, so getCount is 0 until the first page arrives.
        mAdapter = new ChangeListAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);

        selectTab(TAB_1);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        tvTab3.setOnClickListener(this);

        // The presenter callbacks use these layout fields, so they must be bound before any
        // request can complete.
        initCommonView();
    }

    private View errorLayout;
    private View loadingLayout;
    private View noDataLayout;
    private TextView errorTextView;
    private AnimationDrawable loadingAnim;
    private Button noDataBtn;


    private void initCommonView() {
        errorLayout = findViewById(R.id.errorLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataBtn = (Button) findViewById(R.id.NoDataBtn);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnim = (AnimationDrawable) ((ImageView) findViewById(R.id.loadingImageView)).getDrawable();

        // Retry and the no-data button both go through onRetryClick, which reloads page one for
        // the current tab.
        findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });

        noDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTab1:
                selectTab(TAB_1);
                // selectTab runs first, so the request carries the newly chosen status.
                mPresenter.getMyOrderListPullDown(status, this);
                break;
            case R.id.tvTab2:
                selectTab(TAB_2);
                mPresenter.getMyOrderListPullDown(status, this);
                break;
            case R.id.tvTab3:
                selectTab(TAB_3);
                mPresenter.getMyOrderListPullDown(status, this);
                break;
        }
    }

    /**
     * All three tabs are reset to unselected with grey underlines, then one is highlighted and
     * status is set. An index outside 0 to 2 leaves every tab unselected and status unchanged.
     */
    private void selectTab(int index) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        lineTab1.setBackgroundColor(Color.parseColor("#D5D5D5"));
        lineTab2.setBackgroundColor(Color.parseColor("#D5D5D5"));
        lineTab3.setBackgroundColor(Color.parseColor("#D5D5D5"));
        switch (index) {
            case TAB_1:
                status = "1";
                tvTab1.setSelected(true);
                lineTab1.setBackgroundColor(0xffffa800);
                break;
            case TAB_2:
                status = "3";
                tvTab2.setSelected(true);
                lineTab2.setBackgroundColor(0xffffa800);
                break;
            case TAB_3:
                status = "4";
                tvTab3.setSelected(true);
                lineTab3.setBackgroundColor(0xffffa800);
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListPullDown(status, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Unlike pull-down, this keeps the presenter's current page and does not show the loading
        // layout.
        mPresenter.getMyOrderListLoadMore(status, this);
    }

    @Override
    public void refreshMyOrderListData(List<ChangeEntity> changeEntityList) {
        mAdapter.refreshData(changeEntityList);
    }

    @Override
    public List<ChangeEntity> getCurrentInfoList() {
        // Covers calls made before assignViews has created the adapter.
        if (mAdapter == null) {
            return null;
        }
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToListView.onRefreshComplete();
    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Starting the animation is posted to the view's queue, so it runs after the visibility
        // change has been handled.
        loadingLayout.post(new Runnable() {
            public void run() {
                loadingAnim.start();
            }
        });
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToListView != null) {
            mPullToListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentLayout() {
        if (mPullToListView != null) {
            mPullToListView.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        loadingAnim.stop();
    }

    @Override
    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (mPullToListView != null) {
            mPullToListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorLayout(String message) {
        errorTextView.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        if (mPullToListView != null) {
            mPullToListView.setVisibility(View.GONE);
        }

        loadingAnim.stop();
    }


    /**
     * Reloads page one with the current status, so the list reflects the code that was just used.
     */
    @Subscribe
    public void onEvent(PhoneRechargeSuccessEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches this activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
