/*
 * Holds one sub-order's detail: its number, status and refund status, prices, formatted creation
 * time, recipient contact and address, and its goods as OrderGoodsEntity items. Every setter
 * stores what it is given and nothing derives one field from another. So status and statusText, or
 * totalPrice and the goods list, stay consistent only if the caller sets them that way.
 */
package com.evnetro.speed.entity.goods;

import com.evnetro.speed.entity.order.OrderGoodsEntity;

import java.util.List;

/**
 * @说明 子订单详情
 */
public class OrderSubDetailEntity {

    private String orderSubNo;
    /**
     * status is a code string and statusText its display text. They are kept separately, so
     * updating one does not change the other.
     */
    private String status;
    private String statusText;
    private String refundStatus;
    private String totalPrice;
    private String postageFee;
    /**
     * createTimeFormat is already formatted text, not a timestamp, so it cannot be compared or
     * re-formatted without parsing.
     */
    private String createTimeFormat;
    private String consignee;
    private String mobile;
    /**
     * address is a single string here, unlike ConfirmOrderEntity, which uses an AddressEntity.
     */
    private String address;
    private List<OrderGoodsEntity> goodsList;

    public String getOrderSubNo() {
        return orderSubNo;
    }

    public void setOrderSubNo(String orderSubNo) {
        this.orderSubNo = orderSubNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPostageFee() {
        return postageFee;
    }

    public void setPostageFee(String postageFee) {
        this.postageFee = postageFee;
    }

    public String getCreateTimeFormat() {
        return createTimeFormat;
    }

    public void setCreateTimeFormat(String createTimeFormat) {
        this.createTimeFormat = createTimeFormat;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<OrderGoodsEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderGoodsEntity> goodsList) {
        this.goodsList = goodsList;
    }
}
