/*
 * One goods line shown when confirming an order, used inside GoodsGroupEntity.goodsList, with
 * picture, name, spec, price and quantity.
 */
package com.evnetro.speed.entity.confirm;

public class ConfirmGoodsEntity {

    private String picUrl;
    private String name;
    private String spec;
    /**
     * price and number are both strings, so a line amount must be computed after parsing. For
     * example, "9.90" times "2" is 19.80.
     */
    private String price;
    private String number;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
