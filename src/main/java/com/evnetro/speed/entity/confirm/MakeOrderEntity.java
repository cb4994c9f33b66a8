/*
 * Holds only an orderNo string, which is null until set.
 */
package com.evnetro.speed.entity.confirm;

public class MakeOrderEntity {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
