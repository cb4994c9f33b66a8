/*
 * Callbacks through which PayVipPresenter hands order detail, payment types and failures to
 * PayVipActivity, beside BaseSecondView's layout-state methods.
 */
package com.evnetro.speed.view.business.pay.vip;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.OrderDetail;
import com.evnetro.speed.entity.PayTypeListEntity;

public interface PayVipView extends BaseSecondView{
    void getOrderDetailSuccess(OrderDetail orderDetail);
    void getPayTypeListSuccess(PayTypeListEntity payTypeListEntity);
    void getOrderDetailFail();
}
