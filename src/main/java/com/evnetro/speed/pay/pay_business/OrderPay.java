/*
 * Pays an order under the business tag "order" and forwards BasePay's success and failure
 * callbacks unchanged to an OrderPayListener.
 */
package com.evnetro.speed.pay.pay_business;

import android.app.Activity;

public class OrderPay extends BasePay {

    private final OrderPayListener listener;

    public OrderPay(Activity activity, String orderNo, int payType, OrderPayListener listener) {
        super(activity, orderNo, payType, "order");
        this.listener = listener;
    }

    @Override
    protected void onSuccess() {
        listener.paySuccess();
    }

    @Override
    protected void onFailure(String msg) {
        // The failure message comes from the password check, the server reply or the payment
        // client.
        listener.payFailure(msg);
    }

    public interface OrderPayListener {
        void paySuccess();

        void payFailure(String msg);
    }
}
