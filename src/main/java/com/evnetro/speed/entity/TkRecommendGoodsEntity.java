/*
 * Holds one recommended goods item as a plain bean of string fields with getters and setters. It
 * has no logic and keeps no state beyond its own fields.
 */
package com.evnetro.speed.entity;

public class TkRecommendGoodsEntity {

    private String pic_url;
    private String name;
    /**
     * Both prices are strings, so any comparison or arithmetic needs parsing first, and either
     * price may be null if never set.
     */
    private String price;
    private String coupon_price;
    private String goods_id;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
