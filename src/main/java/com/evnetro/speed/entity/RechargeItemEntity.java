/*
 * One amount option, with money and moneyStr as separate strings plus a select flag that starts
 * false. The two strings are set independently, so nothing keeps them in step.
 */
package com.evnetro.speed.entity;

public class RechargeItemEntity {

    private boolean select;
    private String money;
    private String moneyStr;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }
}
