/*
 * Order state with order_pay_no, wait_pay_price and pay_price as strings and status as an int.
 * Prices are text, so any arithmetic needs parsing first, and status reads 0 when unset.
 */
package com.evnetro.speed.entity;

public class OrderDetail {

    private String order_pay_no;
    private String wait_pay_price;
    /**
     * The same int status and string pay_price fields appear in RechargeOrderDetail.
     */
    private int status;
    private String pay_price;

    public String getOrder_pay_no() {
        return order_pay_no;
    }

    public void setOrder_pay_no(String order_pay_no) {
        this.order_pay_no = order_pay_no;
    }

    public String getWait_pay_price() {
        return wait_pay_price;
    }

    public void setWait_pay_price(String wait_pay_price) {
        this.wait_pay_price = wait_pay_price;
    }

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
