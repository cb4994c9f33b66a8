/*
 * Holds one order's status values, price Strings, identifiers and its line items as a List of
 * OrderGoodsEntity. Every scalar field is a String, including the prices and number. Nothing here
 * computes one field from another or checks that the statuses agree. The goods list is kept as the
 * same object passed to setGoodsList.
 */
package com.evnetro.speed.entity.order;

import java.util.List;

public class OrderEntity {

    /**
     * status, type, presaleStatus and refundStatus are Strings, so tests against an expected value
     * must use equals. The == operator compares references and can return false for equal text.
     */
    private String status;
    private String type;
    private String presaleStatus;
    private String price;
    private String tailPrice;
    private String postageFee;
    /**
     * totalPrice is stored as given and is never summed here from price, tailPrice and postageFee.
     * A caller that changes one of those must also set totalPrice if the two are to stay
     * consistent.
     */
    private String totalPrice;
    private String number;
    private String statusText;
    private String createTimeFormat;
    private String orderSubNo;
    private String gys;
    private String refundStatus;
    /**
     * goodsList is null until setGoodsList runs. getGoodsList returns that same List, so callers
     * that add or remove items change this order's list directly.
     */
    private List<OrderGoodsEntity> goodsList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPresaleStatus() {
        return presaleStatus;
    }

    public void setPresaleStatus(String presaleStatus) {
        this.presaleStatus = presaleStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTailPrice() {
        return tailPrice;
    }

    public void setTailPrice(String tailPrice) {
        this.tailPrice = tailPrice;
    }

    public String getPostageFee() {
        return postageFee;
    }

    public void setPostageFee(String postageFee) {
        this.postageFee = postageFee;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getCreateTimeFormat() {
        return createTimeFormat;
    }

    public void setCreateTimeFormat(String createTimeFormat) {
        this.createTimeFormat = createTimeFormat;
    }

    public String getOrderSubNo() {
        return orderSubNo;
    }

    public void setOrderSubNo(String orderSubNo) {
        this.orderSubNo = orderSubNo;
    }

    public String getGys() {
        return gys;
    }

    public void setGys(String gys) {
        this.gys = gys;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public List<OrderGoodsEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderGoodsEntity> goodsList) {
        this.goodsList = goodsList;
    }
}
