/*
 * One cart line linking a goods id to its name, picture, chosen spec, price and quantity.
 */
package com.evnetro.speed.entity.car;

/**
 * @说明 购物车商品
 */
public class CarEntity {

    /**
     * id and goodsId are distinct fields; pass the right one, since both are strings and nothing
     * here tells them apart.
     */
    private String id;
    private String goodsId;
    private String goodsName;
    private String picUrl;
    private String spec;
    private String price;
    /**
     * number and price are strings, so a line total needs both parsed first. For example, price
     * "12.50" and number "3" give 37.50.
     */
    private String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
