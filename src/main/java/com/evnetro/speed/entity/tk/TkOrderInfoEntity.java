/*
 * Holds three summary Strings: total_profit_from_shopping, total_coupon_price and
 * total_unreturned_sales. None of them is computed here from TkOrderEntity rows, so they need not
 * match the sum of any list of orders the caller also holds.
 */
package com.evnetro.speed.entity.tk;

public class TkOrderInfoEntity {

    private String total_profit_from_shopping;
    private String total_coupon_price;
    private String total_unreturned_sales;

    public String getTotal_profit_from_shopping() {
        return total_profit_from_shopping;
    }

    public void setTotal_profit_from_shopping(String total_profit_from_shopping) {
        this.total_profit_from_shopping = total_profit_from_shopping;
    }

    public String getTotal_coupon_price() {
        return total_coupon_price;
    }

    public void setTotal_coupon_price(String total_coupon_price) {
        this.total_coupon_price = total_coupon_price;
    }

    public String getTotal_unreturned_sales() {
        return total_unreturned_sales;
    }

    public void setTotal_unreturned_sales(String total_unreturned_sales) {
        this.total_unreturned_sales = total_unreturned_sales;
    }
}
