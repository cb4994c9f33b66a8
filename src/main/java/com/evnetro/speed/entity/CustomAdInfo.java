/*
 * Holds one free-form property string; the ad code passes it in empty.
 */
package com.evnetro.speed.entity;

public class CustomAdInfo {

    private String property;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
