/*
 * Callbacks the presenter uses to replace the shown goods list, read it back for appending, and
 * end the pull refresh.
 */
package com.evnetro.speed.view.business.search.shopDetail;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.search.SearchDetailEntity;

import java.util.List;

public interface SearchShopDetailView extends BaseSecondView{

    void refreshMyOrderListData(List<SearchDetailEntity> list);

    List<SearchDetailEntity> getCurrentInfoList();

    void onCompleteRefresh();

}
