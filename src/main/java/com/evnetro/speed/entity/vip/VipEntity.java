/*
 * Holds name, nameDesc, price and originPrice as Strings with plain getters and setters.
 */
package com.evnetro.speed.entity.vip;

public class VipEntity {

    private String name;
    private String nameDesc;
    /**
     * price and originPrice are independent, and nothing here compares them, so any difference
     * between them must be worked out by the caller after parsing both.
     */
    private String price;
    private String originPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameDesc() {
        return nameDesc;
    }

    public void setNameDesc(String nameDesc) {
        this.nameDesc = nameDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }
}
