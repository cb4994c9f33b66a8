/*
 * Describes one platform goods item: ids, pictures, prices, name, gift text, type, deposit and
 * offset prices and a detail body. PlatformGoodsDetailEntity pairs it with its sku list. Every
 * value is a string except picList, and nothing here computes or validates any of them.
 */
package com.evnetro.speed.entity.goods.platform;

import java.util.List;

public class PlatformGoodsEntity {

    /**
     * isFavorite is a string flag, so checks compare text; its values are not defined here.
     */
    private String isFavorite;
    private String id;
    /**
     * picList holds several picture strings while picUrl holds one. They are set separately, so
     * picUrl need not be the first entry of picList.
     */
    private List<String> picList;
    private String picUrl;
    /**
     * minPrice, originalPrice, depositPrice and offsetPrice are independent strings. Parse them
     * before comparing, since "9.00" sorts after "10.00" as text.
     */
    private String minPrice;
    private String name;
    private String originalPrice;
    private String hashrate;
    private String giftText;
    private String type;
    private String depositPrice;
    private String offsetPrice;
    /**
     * detail is stored as one string exactly as set; no formatting or markup handling happens
     * here.
     */
    private String detail;

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

    public String getGiftText() {
        return giftText;
    }

    public void setGiftText(String giftText) {
        this.giftText = giftText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getOffsetPrice() {
        return offsetPrice;
    }

    public void setOffsetPrice(String offsetPrice) {
        this.offsetPrice = offsetPrice;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
