/*
 * Holds pcDescContent, a single string of content with no parsing or checks.
 */
package com.evnetro.speed.entity;

public class GoodsDetailEntity {

    private String pcDescContent;

    public String getPcDescContent() {
        return pcDescContent;
    }

    public void setPcDescContent(String pcDescContent) {
        this.pcDescContent = pcDescContent;
    }
}
