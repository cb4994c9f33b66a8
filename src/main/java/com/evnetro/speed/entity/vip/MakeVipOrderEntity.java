/*
 * Holds a single orderNo String, which is null until setOrderNo runs.
 */
package com.evnetro.speed.entity.vip;

public class MakeVipOrderEntity {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
