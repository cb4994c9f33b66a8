/*
 * Holds the data for confirming an order: a type, an AddressEntity, a quantity, a list of goods
 * groups and three price figures. Each GoodsGroupEntity carries its own goods, coupons and total.
 * On top of that, the order level has a total plus offset and tail prices. Nothing here computes
 * or checks these sums.
 */
package com.evnetro.speed.entity.confirm;

import com.evnetro.speed.entity.AddressEntity;
import java.util.List;

public class ConfirmOrderEntity {

    private String type;
    private AddressEntity address;
    private String number;
    private List<GoodsGroupEntity> goodsGroupList;
    /**
     * totalPrice, offsetPrice and tailPrice are independent strings; tailPrice is not derived from
     * the other two in this class.
     */
    private String totalPrice;
    private String offsetPrice;
    private String tailPrice;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AddressEntity getAddress() {
        return address;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<GoodsGroupEntity> getGoodsGroupList() {
        return goodsGroupList;
    }

    public void setGoodsGroupList(List<GoodsGroupEntity> goodsGroupList) {
        this.goodsGroupList = goodsGroupList;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOffsetPrice() {
        return offsetPrice;
    }

    public void setOffsetPrice(String offsetPrice) {
        this.offsetPrice = offsetPrice;
    }

    public String getTailPrice() {
        return tailPrice;
    }

    public void setTailPrice(String tailPrice) {
        this.tailPrice = tailPrice;
    }
}
