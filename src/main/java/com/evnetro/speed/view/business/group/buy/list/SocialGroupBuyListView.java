/*
 * Callbacks the presenter uses besides the inherited layout switches: end the refresh, replace the
 * list data, and return the current list for appending.
 */
package com.evnetro.speed.view.business.group.buy.list;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.group.buy.list.GroupBuyItemEntity;

import java.util.List;

/**
 * 用户接口
 */
public interface SocialGroupBuyListView extends BaseSecondView{

    void onCompleteRefresh();

    void refreshMyOrderListData(List<GroupBuyItemEntity> list);

    List<GroupBuyItemEntity> getCurrentInfoList();
}
