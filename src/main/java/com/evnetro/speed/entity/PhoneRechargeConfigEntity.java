/*
 * One recharge option, with amount, token and id as strings plus a select flag that starts false.
 * The flag sits beside the data, and nothing here keeps only one option selected, so the caller
 * must clear the others.
 */
package com.evnetro.speed.entity;

public class PhoneRechargeConfigEntity {

    private String amount;
    private String token;
    private boolean select;
    private String id;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
