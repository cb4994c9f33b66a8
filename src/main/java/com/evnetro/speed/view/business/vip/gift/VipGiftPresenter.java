/*
 * Drives a paged gift list screen. A pull-down resets the page counter to 1, shows the loading
 * layout and requests ads first, and only when that ad request succeeds does it fetch the first
 * page of up to 20 items. Load-more skips the ads and fetches whatever page the counter holds. The
 * counter lives in this presenter and advances only after a page that returned items, so page 1
 * replaces the view's list while later pages are appended to it. Every list response ends with
 * onCompleteRefresh so the pull-to-refresh spinner stops.
 */
package com.evnetro.speed.view.business.vip.gift;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.gift.VipGiftEntity;
import com.evnetro.speed.entity.gift.VipGiftListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class VipGiftPresenter extends BasePresenter {

    private VipGiftModel mModel;
    /**
     * Next page to request; set back to 1 by a pull-down and raised by one after each page that
     * returned items.
     */
    private int page = 1;

    public VipGiftPresenter(Context context) {
        super(context);
        mModel = new VipGiftModel(context);
    }

    /**
     * Does not reset the counter: after a pull-down that loaded page 1 the counter is 2, so this
     * call appends page 2.
     */
    public void getMyOrderListLoadMore(final VipGiftView view) {
        getMyOrderList(view);
    }

    /**
     * 获取订单列表 下拉
     *
     * @param view
     */
    public void getMyOrderListPullDown(final VipGiftView view) {
        page = 1;
        view.showLoadingLayout();
        // The list request is chained inside onSuccess, so if the ad request fails the list is
        // never loaded and the error layout is shown instead.
        mModel.getAds(new HttpRequestCallBack(mContext, TypeToken.get(PlatformAdInfo.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                PlatformAdInfo infoEntity = (PlatformAdInfo) httpClientEntity.getObj();
                view.getAdSuccess(infoEntity);
                getMyOrderList(view);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                // Needed here because the list request, which normally stops the refresh, never
                // runs on this path.
                view.onCompleteRefresh();
            }
        });

    }

    private void getMyOrderList(final VipGiftView view) {
        mModel.getGoodsList(
                page, 20,
                new HttpRequestCallBack(mContext, TypeToken.get(VipGiftListEntity.class), false) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        VipGiftListEntity infoEntity = (VipGiftListEntity) httpClientEntity.getObj();
                        if (infoEntity != null) {
                            // A count of zero shows the no-data layout instead of an empty list.
                            if (infoEntity.getCount() > 0) {
                                view.showContentLayout();
                                List<VipGiftEntity> list = infoEntity.getList();
                                // If the count is positive but the list is null or empty, nothing
                                // is displayed and page is not advanced, so the next load-more
                                // asks for the same page again.
                                if (list != null && list.size() > 0) {
                                    if (page == 1) {
                                        view.showContentLayout();
                                        view.refreshMyOrderListData(list);
                                    } else {
                                        // Later pages are added in place to the list the view
                                        // returns and that same list is handed back; a null list
                                        // is replaced by a new one holding only this page.
                                        List<VipGiftEntity> currentInfoList =
                                                view.getCurrentInfoList();
                                        if (currentInfoList == null) {
                                            currentInfoList = new ArrayList<>();
                                        }
                                        currentInfoList.addAll(list);
                                        view.refreshMyOrderListData(currentInfoList);
                                    }
                                    // Raised only after items arrived, e.g. page 1 with 20 items
                                    // leaves the counter at 2 for the next load-more.
                                    page++;
                                }
                            } else {
                                view.showNoDataLayout();
                            }
                        } else {
                            view.showErrorLayout("数据异常");
                        }
                        // Reached on every success branch, including no-data and bad-data, so the
                        // refresh animation always ends.
                        view.onCompleteRefresh();

                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        view.showErrorLayout(httpClientEntity.getMessage());
                        view.onCompleteRefresh();
                    }
                });
    }

    /**
     * Loads ads on their own without touching the list or the page counter; a failed request is
     * ignored and leaves the screen as it was.
     */
    public void getGiftAds(final VipGiftView view) {
        mModel.getAds(new HttpRequestCallBack(mContext, TypeToken.get(PlatformAdInfo.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                PlatformAdInfo infoEntity = (PlatformAdInfo) httpClientEntity.getObj();
                view.getAdSuccess(infoEntity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
            }
        });
    }
}
