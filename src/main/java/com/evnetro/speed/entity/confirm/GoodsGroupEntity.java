/*
 * Groups confirm-step goods under one provider, with that group's goods lines, coupons, postage,
 * quantity and total. ConfirmOrderEntity holds a list of these, one group per entry.
 */
package com.evnetro.speed.entity.confirm;

import java.util.List;

public class GoodsGroupEntity {

    private List<ConfirmGoodsEntity> goodsList;
    private String providerName;
    /**
     * postageFee and totalPrice are strings set as received; whether totalPrice includes postage
     * is not settled here.
     */
    private String postageFee;
    private String number;
    /**
     * couponList is null rather than empty if never set, so check it before iterating.
     */
    private List<ConfirmCouponEntity> couponList;
    /**
     * providerId is a string id paired with providerName; the two are set separately and not kept
     * in step.
     */
    private String providerId;
    private String totalPrice;

    public List<ConfirmGoodsEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ConfirmGoodsEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getPostageFee() {
        return postageFee;
    }

    public void setPostageFee(String postageFee) {
        this.postageFee = postageFee;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<ConfirmCouponEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<ConfirmCouponEntity> couponList) {
        this.couponList = couponList;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
