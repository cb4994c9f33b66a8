/*
 * Holds nine String values: good_id, good_title, good_pic, three prices, hashrate and two profit
 * fields. No field is checked or derived, so each getter returns exactly what its setter stored,
 * or null.
 */
package com.evnetro.speed.entity.tk;

public class TkGoodsDetailEntity {

    private String good_id;
    private String good_title;
    private String good_pic;
    /**
     * quan_price, origin_price and current_price are stored as separate Strings. current_price is
     * not computed here from origin_price and quan_price, so the caller must set all three.
     */
    private String quan_price;
    private String origin_price;
    private String current_price;
    private String hashrate;
    /**
     * little_bee_profit_price and profit_price are independent; setting one never changes the
     * other.
     */
    private String little_bee_profit_price;
    private String profit_price;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_title() {
        return good_title;
    }

    public void setGood_title(String good_title) {
        this.good_title = good_title;
    }

    public String getGood_pic() {
        return good_pic;
    }

    public void setGood_pic(String good_pic) {
        this.good_pic = good_pic;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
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
