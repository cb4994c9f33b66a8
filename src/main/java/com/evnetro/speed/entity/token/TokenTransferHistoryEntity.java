/*
 * Holds one record's balance, value and create_time_format as Strings, none of them parsed or
 * checked here.
 */
package com.evnetro.speed.entity.token;

public class TokenTransferHistoryEntity {

    private String balance;
    private String value;
    /**
     * create_time_format is text, so ordering records by it is a String comparison.
     */
    private String create_time_format;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreate_time_format() {
        return create_time_format;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }
}
