/*
 * Holds a public order number string, assigned in the constructor.
 */
package com.evnetro.speed.event;

public class UpdateGroupSuccessEvent {
    public String orderNo;

    public UpdateGroupSuccessEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
