/*
 * Serializable holder for one ad entry: a target URL, an image URL and a text, each a plain string
 * with a getter, a setter and no checks.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

public class ADInfo implements Serializable {

    private String targetUrl;
    private String imageUrl;
    private String text;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
