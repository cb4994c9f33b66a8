/*
 * One message row: type_text, message and date_time, all strings. date_time is raw text, so
 * sorting or formatting by time needs the caller to parse it first.
 */
package com.evnetro.speed.entity;

public class MessageEntity {

    private String type_text;
    private String message;
    private String date_time;

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
