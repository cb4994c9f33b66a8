/*
 * Creates one payment object per business type, each binding an order number and pay type to its
 * own listener interface; the caller then calls pay() on the result to start the flow.
 */
package com.evnetro.speed.pay;

import android.app.Activity;

import com.evnetro.speed.pay.pay_business.AskPay;
import com.evnetro.speed.pay.pay_business.IslandPay;
import com.evnetro.speed.pay.pay_business.OrderPay;
import com.evnetro.speed.pay.pay_business.RechargePay;
import com.evnetro.speed.pay.pay_business.VipPay;

/**
 * @说明 各业务的支付
 */
public class PayFactory {

    private PayFactory() {
    }

    /**
     * Returns an AskPay, so the request it sends carries the business value "ask"; the other
     * creators map to island, order, recharge and vip the same way.
     */
    public static AskPay createPay(Activity activity, String payNo, int payType, AskPay.AskPayListener listener) {
        return new AskPay(activity, payNo, payType, listener);
    }

    public static IslandPay createIslandPay(Activity activity, String orderNo, int payType, IslandPay.IslandPayListener listener) {
        return new IslandPay(activity, orderNo, payType, listener);
    }

    public static OrderPay createOrderPay(Activity activity, String orderNo, int payType, OrderPay.OrderPayListener listener) {
        return new OrderPay(activity, orderNo, payType, listener);
    }

    public static RechargePay createRecharge(Activity activity, String orderNo, int payType, RechargePay.RechargePayListener listener) {
        return new RechargePay(activity, orderNo, payType, listener);
    }

    public static VipPay createVip(Activity activity, String orderNo, int payType, VipPay.VipPayListener listener) {
        return new VipPay(activity, orderNo, payType, listener);
    }
}
