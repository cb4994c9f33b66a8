/*
 * One wallet log row: a type text, a date-time string, a balance and an icon reference, all
 * strings with no checks.
 */
package com.evnetro.speed.entity;

public class WalletLogEntity {

    private String type_text;
    private String date_time;
    /**
     * balance is kept as text exactly as set; any sign or formatting is not interpreted here.
     */
    private String balance;
    private String icon;

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
