/*
 * One sku of a platform goods item: its id, its goodsId and the spec item strings that describe
 * it.
 */
package com.evnetro.speed.entity.goods.platform;

import java.util.List;

public class PlatformSkuEntity {

    /**
     * specItemList is null until set, so check it before reading its items.
     */
    private List<String> specItemList;
    private String goodsId;
    private String id;

    public List<String> getSpecItemList() {
        return specItemList;
    }

    public void setSpecItemList(List<String> specItemList) {
        this.specItemList = specItemList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
