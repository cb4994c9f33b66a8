/*
 * Pairs an int total with a List of GroupJoinItemEntity. getList hands back the very list object
 * that setList stored, so changes made through either reference show in both.
 */
package com.evnetro.speed.entity.group.join.list;

import java.util.List;

public class GroupJoinListEntity {

    private int total;
    private List<GroupJoinItemEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GroupJoinItemEntity> getList() {
        return list;
    }

    public void setList(List<GroupJoinItemEntity> list) {
        this.list = list;
    }
}
