/*
 * Serializable record with a status, amount, code, expiration time and id. All five are kept as
 * strings, so no number or time is parsed or checked here.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

public class ChangeEntity implements Serializable {

    private String status;
    private String amount;
    private String code;
    /**
     * expiration_time is raw text, so any date comparison needs the caller to parse it first.
     */
    private String expiration_time;
    private String id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
