/*
 * One withdrawal record with a status type, a date-time string and an amount, all strings.
 */
package com.evnetro.speed.entity;

public class WithdrawHistoryEntity {

    /**
     * status_type is a string code; nothing here maps it to display text, so callers must handle
     * unknown values.
     */
    private String status_type;
    private String date_time;
    private String withdraw_amount;

    public String getStatus_type() {
        return status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }
}
