/*
 * Holds a wallet's amounts as five strings: total, balance, frozen, purchase and historical total.
 * It is Serializable and computes nothing, so total_balance is never checked against the other
 * parts.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

public class WalletInfoEntity implements Serializable {

    /**
     * All amounts are text; parse them before adding or comparing, since string order differs from
     * numeric order.
     */
    private String total_balance;
    private String balance;
    private String frozen_balance;
    private String purchase_balance;
    private String history_total_balance;

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFrozen_balance() {
        return frozen_balance;
    }

    public void setFrozen_balance(String frozen_balance) {
        this.frozen_balance = frozen_balance;
    }

    public String getPurchase_balance() {
        return purchase_balance;
    }

    public void setPurchase_balance(String purchase_balance) {
        this.purchase_balance = purchase_balance;
    }

    public String getHistory_total_balance() {
        return history_total_balance;
    }

    public void setHistory_total_balance(String history_total_balance) {
        this.history_total_balance = history_total_balance;
    }
}
