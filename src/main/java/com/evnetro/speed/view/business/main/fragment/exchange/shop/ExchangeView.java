/*
 * Callbacks the exchange presenter uses to pass results to its screen: banner data, a new or
 * extended goods list, the current list for appending, and the end of a refresh.
 */
package com.evnetro.speed.view.business.main.fragment.exchange.shop;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.ChangeTopBannerAdInfo;
import com.evnetro.speed.entity.search.SearchDetailEntity;

import java.util.List;

public interface ExchangeView extends BaseSecondView{
    void getAdSuccess(ChangeTopBannerAdInfo entity);

    void refreshMyOrderListData(List<SearchDetailEntity> list);

    List<SearchDetailEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
