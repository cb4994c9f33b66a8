/*
 * Pairs an int total with a List of GroupBuyItemEntity. total is stored on its own and is never
 * derived from the list's size, so the two can differ.
 */
package com.evnetro.speed.entity.group.buy.list;

import java.util.List;

public class GroupBuyListEntity {

    private int total;
    private List<GroupBuyItemEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GroupBuyItemEntity> getList() {
        return list;
    }

    public void setList(List<GroupBuyItemEntity> list) {
        this.list = list;
    }
}
