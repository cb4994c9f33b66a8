/*
 * Screen callbacks used by PayPresenter: on top of the BaseSecondView layout states, they deliver
 * the order detail, the payment type list, and a shared failure call.
 */
package com.evnetro.speed.view.business.pay;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.OrderDetail;
import com.evnetro.speed.entity.PayTypeListEntity;

public interface PayView extends BaseSecondView {
    /**
     * Called by both of the presenter's onError paths: the order-detail request and the
     * payment-type request.
     */
    void getOrderDetailFail();
    void getOrderDetailSuccess(OrderDetail orderDetail);
    void getPayTypeListSuccess(PayTypeListEntity payTypeListEntity);
}
