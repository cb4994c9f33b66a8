/*
 * Pairs an int total with a List of OrderEntity. total is stored separately and can differ from
 * getList().size(), and that call throws NullPointerException if the list was never set.
 */
package com.evnetro.speed.entity.order;

import java.util.List;

public class OrderListEntity {

    private int total;
    private List<OrderEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderEntity> getList() {
        return list;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }
}
