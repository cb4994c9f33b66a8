/*
 * A page of ChangeEntity items with a total count. total is set apart from list, so it can exceed
 * the list's size; it reads 0 when unset.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class ChangeListEntity {

    private int total;
    private List<ChangeEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ChangeEntity> getList() {
        return list;
    }

    public void setList(List<ChangeEntity> list) {
        this.list = list;
    }
}
