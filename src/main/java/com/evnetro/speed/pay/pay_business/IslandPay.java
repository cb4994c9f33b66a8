/*
 * Pays an order under the business tag "island" and forwards outcomes to an IslandPayListener.
 */
package com.evnetro.speed.pay.pay_business;

import android.app.Activity;

import com.evnetro.speed.entity.OrderDetail;

public class IslandPay extends BasePay {

    private final IslandPayListener listener;

    public IslandPay(Activity activity, String orderNo, int payType, IslandPayListener listener) {
        super(activity, orderNo, payType, "island");
        this.listener = listener;
    }

    @Override
    protected void onSuccess() {
        listener.paySuccess();
    }

    @Override
    protected void onFailure(String msg) {
        // No order detail is available at this level, so failures always pass null for it
        // alongside the message.
        listener.payFailure(null, msg);
    }

    public interface IslandPayListener {
        void paySuccess();

        void payFailure(OrderDetail orderDetail, String msg);
    }
}
