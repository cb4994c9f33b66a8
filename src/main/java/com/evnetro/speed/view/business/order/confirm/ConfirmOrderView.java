/*
 * Callbacks the presenter uses to deliver the parsed results of its three requests: order summary,
 * placed order, and pay type list.
 */
package com.evnetro.speed.view.business.order.confirm;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.entity.confirm.ConfirmOrderEntity;
import com.evnetro.speed.entity.confirm.MakeOrderEntity;

public interface ConfirmOrderView extends BaseSecondView {

    void getConfirmOrderSuccess(ConfirmOrderEntity confirmOrderEntity);

    void makeOrderSuccess(MakeOrderEntity makeOrderEntity);

    void getPayTypeListSuccess(PayTypeListEntity payTypeListEntity);

}
