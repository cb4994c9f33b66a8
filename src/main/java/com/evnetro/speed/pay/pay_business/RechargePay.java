/*
 * Pays a recharge order under the business tag "recharge" and forwards outcomes to a
 * RechargePayListener.
 */
package com.evnetro.speed.pay.pay_business;

import android.app.Activity;

import com.evnetro.speed.entity.RechargeOrderDetail;

public class RechargePay extends BasePay {

    private final RechargePayListener listener;

    public RechargePay(Activity activity, String orderNo, int payType, RechargePayListener listener) {
        super(activity, orderNo, payType, "recharge");
        this.listener = listener;
    }

    @Override
    protected void onSuccess() {
        listener.paySuccess();
    }

    @Override
    protected void onFailure(String msg) {
        // The listener's RechargeOrderDetail argument is always null from this path; only the
        // message carries information.
        listener.payFailure(null, msg);
    }

    public interface RechargePayListener {
        void paySuccess();

        void payFailure(RechargeOrderDetail orderDetail, String msg);
    }
}
