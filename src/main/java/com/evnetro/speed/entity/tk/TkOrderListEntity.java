/*
 * Pairs an int count with a List of TkOrderEntity. Unlike the other list holders, the number is
 * named count rather than total, so its accessors are getCount and setCount.
 */
package com.evnetro.speed.entity.tk;

import java.util.List;

public class TkOrderListEntity {

    private int count;
    private List<TkOrderEntity> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TkOrderEntity> getList() {
        return list;
    }

    public void setList(List<TkOrderEntity> list) {
        this.list = list;
    }
}
