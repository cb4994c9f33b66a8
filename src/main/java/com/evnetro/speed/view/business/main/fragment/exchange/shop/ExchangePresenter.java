/*
 * Drives paging and banner loading for the exchange list, between ExchangeModel and an
 * ExchangeView. page holds the next page to fetch: a pull-down resets it to 1, each request
 * captures it, and it moves on only after a reply brings a non-empty list. Page one replaces the
 * list, while later pages are appended to the list the view already holds and then handed back to
 * it.
 */
package com.evnetro.speed.view.business.main.fragment.exchange.shop;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.ChangeTopBannerAdInfo;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.entity.search.SearchDetailListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ExchangePresenter extends BasePresenter {
    private ExchangeModel mModel;
    /**
     * Next page to fetch, counted from 1.
     */
    private int page = 1;

    public ExchangePresenter(Context mContext) {
        super(mContext);
        mModel = new ExchangeModel(mContext);
    }

    public void getMyOrderListLoadMore(final ExchangeView view) {
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(final ExchangeView view) {
        // Resetting here makes any reply still pending for a later page stale, because its
        // captured page no longer matches.
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final ExchangeView view) {
        // Captured so the reply can be checked against page, which may have changed in the
        // meantime.
        final int requestPage = page;
        mModel.getGoodsList("2", page, 20, new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                SearchDetailListEntity entity = (SearchDetailListEntity) httpClientEntity.getObj();
                // A reply to a page no longer next, after a pull-down or a repeated load-more, is dropped.
                if (requestPage != page) return;
                if (entity != null) {
                    // A total of 0 shows the no-data layout; a positive total with an empty list,
                    // as past the last page, leaves both the list and page unchanged.
                    if (entity.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> list = entity.getList();
                        if (list != null && list.size() > 0) {
                            if (requestPage == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(list);
                            } else {
                                // The adapter's own list, or null if nothing was loaded; the new
                                // items are added to it in place.
                                List<SearchDetailEntity> sourceList = view.getCurrentInfoList();
                                if (sourceList == null) {
                                    sourceList = new ArrayList<>();
                                }
                                sourceList.addAll(list);
                                view.refreshMyOrderListData(sourceList);
                            }
                            // Advances only on a non-empty reply, so an empty page is asked for
                            // again on the next pull-up; after pages 1 and 2 load, page is 3.
                            page++;
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // page is not changed here, so the next pull-up asks for the same page again.
                view.showErrorLayout(httpClientEntity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }

    public void getTopBannerAds(final ExchangeView view) {
        // Banner errors show a short toast instead of the view's error layout.
        mModel.getAds("change_top_banner", new HttpRequestCallBack(mContext, TypeToken.get(ChangeTopBannerAdInfo.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                ChangeTopBannerAdInfo entity = (ChangeTopBannerAdInfo) httpClientEntity.getObj();
                view.getAdSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        }.setIsShowException(false));
    }
}
