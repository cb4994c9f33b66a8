/*
 * Describes one entry inside TokenListEntity: times, mobile, message and two value fields, all
 * held as strings. It implements Serializable so instances can be written out whole.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

public class TokenEntity implements Serializable {

    private String create_time;
    private String mobile;
    /**
     * abs_value and value are separate fields; nothing here derives one from the other, so each
     * holds only what was set.
     */
    private String abs_value;
    private String message;
    private String date;
    private String value;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAbs_value() {
        return abs_value;
    }

    public void setAbs_value(String abs_value) {
        this.abs_value = abs_value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
