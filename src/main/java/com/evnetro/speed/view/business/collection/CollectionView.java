/*
 * Callbacks the presenter uses to replace the shown list, read the current list to append to it,
 * and stop the pull indicator.
 */
package com.evnetro.speed.view.business.collection;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.search.SearchDetailEntity;

import java.util.List;

public interface CollectionView extends BaseSecondView{

    void refreshMyOrderListData(List<SearchDetailEntity> dataList);

    List<SearchDetailEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
