/*
 * Holds a list of TkItemEntity products, exposed under the name itemList.
 */
package com.evnetro.speed.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @说明 商品列表
 */
public class TkItemListEntity {

    /**
     * Gson fills itemList from the JSON key list, so the Java name can change without touching the
     * payload.
     */
    @SerializedName("list")
    private List<TkItemEntity> itemList;

    public List<TkItemEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<TkItemEntity> itemList) {
        this.itemList = itemList;
    }
}
