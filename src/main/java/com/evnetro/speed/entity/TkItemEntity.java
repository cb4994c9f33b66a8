package com.evnetro.speed.entity;

import java.io.Serializable;

/**
 * Serializable product item holding an itemId, a title and a picture URL, along with couponPrice,
 * currentPrice, afterCouponPrice, profit_price and little_bee_profit_price. It also carries
 * biz30day and hashrate. Every value is a string, so nothing here computes prices or checks that
 * afterCouponPrice equals currentPrice less couponPrice. Field names mix camelCase and snake_case
 * and are kept exactly as written.
 */
public class TkItemEntity implements Serializable {

    private String itemId;
    /**
     * Prices are raw text: "10.5" stays a string until a caller parses it, and a null or empty
     * value passes through unchanged.
     */
    private String couponPrice;
    private String pictUrl;
    private String afterCouponPrice;
    private String title;
    private String currentPrice;
    private String biz30day;
    /**
     * hashrate is also a plain string, with no unit or range set here.
     */
    private String hashrate;
    private String little_bee_profit_price;
    private String profit_price;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getAfterCouponPrice() {
        return afterCouponPrice;
    }

    public void setAfterCouponPrice(String afterCouponPrice) {
        this.afterCouponPrice = afterCouponPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getBiz30day() {
        return biz30day;
    }

    public void setBiz30day(String biz30day) {
        this.biz30day = biz30day;
    }

    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

    public String getLittle_bee_profit_price() {
        return little_bee_profit_price;
    }

    public void setLittle_bee_profit_price(String little_bee_profit_price) {
        this.little_bee_profit_price = little_bee_profit_price;
    }

    public String getProfit_price() {
        return profit_price;
    }

    public void setProfit_price(String profit_price) {
        this.profit_price = profit_price;
    }
}
