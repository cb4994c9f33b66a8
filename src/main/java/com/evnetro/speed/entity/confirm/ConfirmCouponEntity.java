/*
 * One coupon offered on the confirm step: an id, a discount price and a condition, all strings
 * held without checks.
 */
package com.evnetro.speed.entity.confirm;

public class ConfirmCouponEntity {

    private String discountPrice;
    /**
     * condition is text as given; no threshold is parsed or checked here.
     */
    private String condition;
    private String id;

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
