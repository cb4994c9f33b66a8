/*
 * Holds one search detail: an int id plus pic_url, name, four price Strings, hashrate and
 * gift_text. Only id is primitive and reads 0 when unset; every other field reads null.
 */
package com.evnetro.speed.entity.search;

public class SearchDetailEntity {

    /**
     * Unlike the String good_id of TkGoodsDetailEntity, this id is an int, so ids from the two
     * classes compare only after conversion.
     */
    private int id;
    private String pic_url;
    private String name;
    /**
     * price, market_price, oil_price and min_price are four independent Strings. Nothing here
     * derives min_price from the others or orders them, so any minimum shown is whatever value was
     * stored.
     */
    private String price;
    private String market_price;
    private String oil_price;
    private String min_price;
    /**
     * hashrate is a String here, as it is in MyEntity.UserInfoBean and the tk entities.
     */
    private String hashrate;
    private String gift_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getOil_price() {
        return oil_price;
    }

    public void setOil_price(String oil_price) {
        this.oil_price = oil_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

    public String getGift_text() {
        return gift_text;
    }

    public void setGift_text(String gift_text) {
        this.gift_text = gift_text;
    }
}
