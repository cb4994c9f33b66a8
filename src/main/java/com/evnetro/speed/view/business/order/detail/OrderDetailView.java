/*
 * View contract for the order-detail screen, adding a success callback to BaseSecondView's
 * layout-state methods.
 */
package com.evnetro.speed.view.business.order.detail;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.goods.OrderSubDetailEntity;

public interface OrderDetailView extends BaseSecondView {

    /**
     * 获取订单详情成功
     *
     * @param orderDetail
     */
    void getOrderDetailSuccess(OrderSubDetailEntity orderDetail);
}
