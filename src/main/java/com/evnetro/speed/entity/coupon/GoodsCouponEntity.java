/*
 * One coupon shown for goods, with a discount value, type text, title, condition, expiry and an
 * id. All fields are strings, including the receive flag.
 */
package com.evnetro.speed.entity.coupon;

public class GoodsCouponEntity {

    private String discountValue;
    private String typeText;
    private String title;
    private String condition;
    /**
     * expireTime is text as given; any expiry check has to parse it, and nothing here compares it
     * to the clock.
     */
    private String expireTime;
    /**
     * isReceiveDisabled is a string, not a boolean, so tests must compare its text; its allowed
     * values are not defined here.
     */
    private String isReceiveDisabled;
    private String id;

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getIsReceiveDisabled() {
        return isReceiveDisabled;
    }

    public void setIsReceiveDisabled(String isReceiveDisabled) {
        this.isReceiveDisabled = isReceiveDisabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
