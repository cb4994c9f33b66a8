/*
 * Callbacks that PayIslandPresenter makes on the island payment screen, on top of the loading,
 * content and error layout calls from BaseSecondView.
 */
package com.evnetro.speed.view.business.pay.island;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.OrderDetail;
import com.evnetro.speed.entity.PayTypeListEntity;

public interface PayIslandView extends BaseSecondView {
    void getOrderDetailFail();
    void getOrderDetailSuccess(OrderDetail model);

    void getPayTypeListSuccess(PayTypeListEntity listEntity);
}
