/*
 * Holds one message string, null until set.
 */
package com.evnetro.speed.entity;

public class LastMessageEntity {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
