/*
 * Carries two link strings, item_url and coupon_click_url, for one item; a plain bean with no
 * checks, so either may be null if never set.
 */
package com.evnetro.speed.entity;

public class TkShopEntity {

    private String item_url;
    private String coupon_click_url;

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }
}
