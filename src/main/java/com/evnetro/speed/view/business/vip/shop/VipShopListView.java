/*
 * Callbacks the shop presenter needs: the current list to append to, the list to show, and the end
 * of a refresh.
 */
package com.evnetro.speed.view.business.vip.shop;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.search.SearchDetailEntity;

import java.util.List;

public interface VipShopListView extends BaseSecondView {
    public List<SearchDetailEntity> getCurrentInfoList();

    public void refreshMyOrderListData(List<SearchDetailEntity> list);

    public void onCompleteRefresh();
}
