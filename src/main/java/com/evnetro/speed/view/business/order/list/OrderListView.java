/*
 * Callbacks driven by the order-list presenter. There is a refresh/get pair for each list kind,
 * where each getter returns the shown list so later pages can be appended. onCompleteRefresh ends
 * each response.
 */
package com.evnetro.speed.view.business.order.list;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.order.OrderEntity;
import com.evnetro.speed.entity.tk.TkOrderEntity;

import java.util.List;

/**
 * 我的订单列表
 */

public interface OrderListView extends BaseSecondView {

    void refreshMyOrderListData(List<OrderEntity> orderEntityList);
    List<OrderEntity> getCurrentInfoList();

    /**
     * 响应结束的回调
     */
    void onCompleteRefresh();

    void refreshTkOrderListData(List<TkOrderEntity> orderEntityList);

    List<TkOrderEntity> getTkOrderCurrentInfoList();
}
