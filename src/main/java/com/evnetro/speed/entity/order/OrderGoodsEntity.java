/*
 * Holds one line item of an OrderEntity's goodsList: goodsPicUrl, goodsName, goodsSkuInfo, two
 * price Strings and a number, all Strings that read null until set.
 */
package com.evnetro.speed.entity.order;

public class OrderGoodsEntity {

    private String goodsPicUrl;
    private String goodsName;
    private String goodsSkuInfo;
    /**
     * oilPrice and price are kept side by side with no relation enforced. number is also a String,
     * so a line total needs both values parsed first: price "2.50" and number "4" give 10.00 only
     * after conversion.
     */
    private String oilPrice;
    private String price;
    private String number;

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSkuInfo() {
        return goodsSkuInfo;
    }

    public void setGoodsSkuInfo(String goodsSkuInfo) {
        this.goodsSkuInfo = goodsSkuInfo;
    }

    public String getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(String oilPrice) {
        this.oilPrice = oilPrice;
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
