/*
 * Carries one public order number string, set through the constructor.
 */
package com.evnetro.speed.event;

public class PayGroupSuccessEvent {
    public String orderNo;

    public PayGroupSuccessEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
