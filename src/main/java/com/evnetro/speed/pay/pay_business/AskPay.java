/*
 * Pays an order under the business tag "ask" and forwards BasePay's success and failure callbacks
 * unchanged to an AskPayListener.
 */
package com.evnetro.speed.pay.pay_business;

import android.app.Activity;

public class AskPay extends BasePay {

    private final AskPayListener listener;

    public AskPay(Activity activity, String orderNo, int payType, AskPayListener listener) {
        super(activity, orderNo, payType, "ask");
        this.listener = listener;
    }

    @Override
    protected void onSuccess() {
        // The listener must be non-null, since every outcome is delivered through it.
        listener.paySuccess();
    }

    @Override
    protected void onFailure(String msg) {
        listener.payFailure(msg);
    }

    public interface AskPayListener {
        void paySuccess();

        void payFailure(String msg);
    }
}
