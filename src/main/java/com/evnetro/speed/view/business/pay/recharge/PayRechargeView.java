/*
 * Callbacks that PayRechargePresenter makes on the recharge payment screen, in addition to the
 * loading, content and error layout calls from BaseSecondView.
 */
package com.evnetro.speed.view.business.pay.recharge;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.entity.RechargeOrderDetail;

public interface PayRechargeView extends BaseSecondView {
    void getOrderDetailFail();
    void getOrderDetailSuccess(RechargeOrderDetail orderDetail);

    void getPayTypeListSuccess(PayTypeListEntity listEntity);
}
