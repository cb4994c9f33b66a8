/*
 * One VIP gift item with a picture, goods name, price and gift text, plus the goods id.
 */
package com.evnetro.speed.entity.gift;

public class VipGiftEntity {

    private String picUrl;
    private String goodsName;
    private String price;
    private String giftText;
    /**
     * goodsId is an int here, while CarEntity keeps goodsId as a string, so convert when passing
     * it between them.
     */
    private int goodsId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGiftText() {
        return giftText;
    }

    public void setGiftText(String giftText) {
        this.giftText = giftText;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
