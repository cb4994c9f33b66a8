/*
 * Pairs a Date with three text forms that TimeUtil builds when the one-argument constructor runs:
 * date only, date with seconds, and month-day with minutes. The four-argument constructor stores
 * values as given, and the setters change one field at a time.
 */
package com.evnetro.speed.entity;

import com.evnetro.speed.utils.TimeUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * @说明 时间戳
 */

public class Timestamp implements Serializable {


    private Date date;
    private String simpleFormatDate;//时间格式 yyyy-MM-dd
    private String formatDate;//时间格式 yyyy-MM-dd HH:mm:ss
    private String formatdayDate;//时间格式 MM-dd HH:mm

    public String getFormatdayDate() {
        return formatdayDate;
    }

    public void setFormatdayDate(String formatdayDate) {
        this.formatdayDate = formatdayDate;
    }

    /**
     * Defaults to new Date(0), the Unix epoch, and then formats it like any other date.
     */
    public Timestamp() {
        this(new Date(0));
    }

    /**
     * Formats once, during construction; the strings are not refreshed later.
     */
    public Timestamp(Date date) {
        this(date,
                TimeUtil.dateFormatToString(date, "yyyy-MM-dd"),
                TimeUtil.dateFormatToString(date, "yyyy-MM-dd HH:mm:ss"),
                TimeUtil.dateFormatToString(date, "MM-dd HH:mm"));
    }

    /**
     * Stores the values as given, with no check that the three strings match the date.
     */
    public Timestamp(Date date, String simpleFormatDate, String formatDate,String formatdayDate) {
        this.date = date;
        this.simpleFormatDate = simpleFormatDate;
        this.formatDate = formatDate;
        this.formatdayDate = formatdayDate;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Replaces only the Date; the three formatted strings keep their old values, so set them as
     * well or build a new Timestamp.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getSimpleFormatDate() {
        return simpleFormatDate;
    }

    public void setSimpleFormatDate(String simpleFormatDate) {
        this.simpleFormatDate = simpleFormatDate;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }
}
