/*
 * Holds a mobile String and an amount String. amount is text, so any sum of amounts must parse it
 * first.
 */
package com.evnetro.speed.entity.phone;

public class PhoneReceiveEntity {

    private String mobile;
    private String amount;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
