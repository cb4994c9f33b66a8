/*
 * Holds one order row as eight Strings: seller_shop_title, item_title, alipay_total_price,
 * hashrate, order_create_time, tk_status, coupon_price and profit_price. No field is checked or
 * derived, so each getter returns exactly the String last set, or null.
 */
package com.evnetro.speed.entity.tk;

public class TkOrderEntity {

    private String seller_shop_title;
    private String item_title;
    private String alipay_total_price;
    private String hashrate;
    /**
     * order_create_time is kept as text and never parsed here. Sorting rows by it compares Strings
     * character by character, not as points in time.
     */
    private String order_create_time;
    /**
     * tk_status is a String, so checks against a status value use equals, not a numeric
     * comparison.
     */
    private String tk_status;
    private String coupon_price;
    private String profit_price;

    public String getSeller_shop_title() {
        return seller_shop_title;
    }

    public void setSeller_shop_title(String seller_shop_title) {
        this.seller_shop_title = seller_shop_title;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getAlipay_total_price() {
        return alipay_total_price;
    }

    public void setAlipay_total_price(String alipay_total_price) {
        this.alipay_total_price = alipay_total_price;
    }

    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    public void setOrder_create_time(String order_create_time) {
        this.order_create_time = order_create_time;
    }

    public String getTk_status() {
        return tk_status;
    }

    public void setTk_status(String tk_status) {
        this.tk_status = tk_status;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getProfit_price() {
        return profit_price;
    }

    public void setProfit_price(String profit_price) {
        this.profit_price = profit_price;
    }
}
