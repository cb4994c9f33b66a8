/*
 * Holds an int status and a string pay_price, the same two fields that OrderDetail also holds.
 */
package com.evnetro.speed.entity;

public class RechargeOrderDetail {

    private int status;
    private String pay_price;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }
}
