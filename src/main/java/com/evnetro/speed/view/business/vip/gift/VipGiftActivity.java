/*
 * Shows the gift-goods page: a pull-to-refresh list whose header holds an ad carousel and six
 * image slots, with rows drawn by VipGiftAdapter. Opening the page or pulling down asks
 * VipGiftPresenter for the first page, and pulling up asks it for more. The presenter answers
 * through VipGiftView: refreshMyOrderListData replaces the adapter's list, getCurrentInfoList
 * returns that list, onCompleteRefresh ends the refresh state, and getAdSuccess fills the header
 * from the ad groups.
 */
package com.evnetro.speed.view.business.vip.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.ADInfo;
import com.evnetro.speed.entity.ADListInfo;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.gift.VipGiftEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.view.business.vip.shop.VipShopListActivity;
import com.evnetro.speed.view.custom.LoopPlayView;

import java.util.List;

/**
 * 1.礼包专区
 */
public class VipGiftActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2,VipGiftView {

    private PullToRefreshListView mPullToListView;

    private VipGiftAdapter mAdapter;
    private VipGiftPresenter mPresenter;
    /**
     * The header is inflated without a parent and added to the list, so it scrolls together with
     * the rows.
     */
    private View headView;
    private LoopPlayView mLoopPlayView;
    private ImageView ivLeft1;
    private ImageView ivRight1;
    private ImageView ivLeft2;
    private ImageView ivRight2;
    private ImageView ivLeft3;
    private ImageView ivRight3;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, VipGiftActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("花谷礼包专场");
        setContentView(R.layout.activity_vip_gift);
        findViews();
        mPresenter = new VipGiftPresenter(mContext);
        initData();
    }

    private void initData() {
        // The first load uses the same pull-down request, so opening the page, pulling down and
        // retrying all fetch the first page.
        mPresenter.getMyOrderListPullDown(VipGiftActivity.this);
    }

    private void findViews() {
        headView = View.inflate(this, R.layout.include_top_vip_gift,null);

        assignHeadViews(headView);

        mPullToListView = (PullToRefreshListView) findViewById(R.id.mPullToListView);
        // BOTH enables pull-down and pull-up, which are routed to onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // The header is added before setAdapter, because older Android ListView versions only
        // accept headers in that order.
        mPullToListView.getRefreshableView().addHeaderView(headView);
        // The adapter starts with a null list, so it reports zero rows until data arrives.
        mAdapter = new VipGiftAdapter(VipGiftActivity.this,null);
        mPullToListView.setAdapter(mAdapter);
    }

    private void assignHeadViews(View headView) {
        mLoopPlayView = (LoopPlayView) headView.findViewById(R.id.mLoopPlayView);
        ivLeft1 = (ImageView) headView.findViewById(R.id.ivLeft1);
        ivRight1 = (ImageView) headView.findViewById(R.id.ivRight1);
        ivLeft2 = (ImageView) headView.findViewById(R.id.ivLeft2);
        ivRight2 = (ImageView) headView.findViewById(R.id.ivRight2);
        ivLeft3 = (ImageView) headView.findViewById(R.id.ivLeft3);
        ivRight3 = (ImageView) headView.findViewById(R.id.ivRight3);
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListPullDown(VipGiftActivity.this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListLoadMore(VipGiftActivity.this);
    }

    @Override
    public void refreshMyOrderListData(List<VipGiftEntity> mList) {
        mAdapter.refreshData(mList);
    }

    @Override
    public List<VipGiftEntity> getCurrentInfoList() {
        // Returns null until refreshData has been given a list for the first time.
        if (null==mAdapter.getDataList()) {
            return null;
        }
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Ends the list's refreshing state, which either pull direction can start.
        mPullToListView.onRefreshComplete();
    }

    @Override
    public void getAdSuccess(PlatformAdInfo platformAdInfo) {
        // A slot is skipped when its group is absent.
        ADListInfo adListInfo = platformAdInfo.getVip_index_banner();
        // The banner checks only that its group exists; the group's ad list goes to the carousel
        // as it is.
        if (null != adListInfo) {
            List<ADInfo> adInfos = adListInfo.getAdsList();
            mLoopPlayView.initDataWithADInfo(adInfos);
        }
        // Each corner slot shows the first ad of its group and needs both a group and a non-empty
        // ad list, otherwise its ImageView is left untouched. Top maps to ivLeft1/ivRight1, middle
        // to ivLeft2/ivRight2 and bottom to ivLeft3/ivRight3.
        adListInfo = platformAdInfo.getVip_index_top_left();
        List<ADInfo> adInfos = adListInfo == null ? null : adListInfo.getAdsList();
        if (null != adInfos && adInfos.size() > 0) {
            ADInfo adInfo = adInfos.get(0);
            ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(),ivLeft1);
        }
        adListInfo = platformAdInfo.getVip_index_top_right();
        adInfos = adListInfo == null ? null : adListInfo.getAdsList();
        if (null != adInfos && adInfos.size() > 0) {
            ADInfo adInfo = adInfos.get(0);
            ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(),ivRight1);
        }
        adListInfo = platformAdInfo.getVip_index_middle_left();
        adInfos = adListInfo == null ? null : adListInfo.getAdsList();
        if (null != adInfos && adInfos.size() > 0) {
            ADInfo adInfo = adInfos.get(0);
            ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(),ivLeft2);
        }
        adListInfo = platformAdInfo.getVip_index_middle_right();
        adInfos = adListInfo == null ? null : adListInfo.getAdsList();
        if (null != adInfos && adInfos.size() > 0) {
            ADInfo adInfo = adInfos.get(0);
            ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(),ivRight2);
        }
        adListInfo = platformAdInfo.getVip_index_bottom_left();
        adInfos = adListInfo == null ? null : adListInfo.getAdsList();
        if (null != adInfos && adInfos.size() > 0) {
            final ADInfo adInfo = adInfos.get(0);
            ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(),ivLeft3);
            // Only the two bottom slots are clickable, and only when they have an ad. Both open
            // VipShopListActivity, whatever ad they show.
            ivLeft3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipShopListActivity.startThisActivity(VipGiftActivity.this);
                }
            });
        }

        adListInfo = platformAdInfo.getVip_index_bottom_right();
        adInfos = adListInfo == null ? null : adListInfo.getAdsList();
        if (null != adInfos && adInfos.size() > 0) {
            ADInfo adInfo = adInfos.get(0);
            ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(),ivRight3);
            ivRight3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipShopListActivity.startThisActivity(VipGiftActivity.this);
                }
            });
        }
    }
}
