/*
 * Pays an order under the business tag "vip" and forwards outcomes to a VipPayListener.
 */
package com.evnetro.speed.pay.pay_business;

import android.app.Activity;

import com.evnetro.speed.entity.OrderDetail;

public class VipPay extends BasePay {

    private final VipPayListener listener;

    public VipPay(Activity activity, String orderNo, int payType, VipPayListener listener) {
        super(activity, orderNo, payType, "vip");
        this.listener = listener;
    }

    @Override
    protected void onSuccess() {
        listener.paySuccess();
    }

    @Override
    protected void onFailure(String msg) {
        // Failures always pass null for the OrderDetail argument, so listeners must not depend on
        // it.
        listener.payFailure(null, msg);
    }

    public interface VipPayListener {
        void paySuccess();

        void payFailure(OrderDetail orderDetail, String msg);
    }
}
