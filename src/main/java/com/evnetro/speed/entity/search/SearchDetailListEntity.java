/*
 * Pairs an int total with a List of SearchDetailEntity. getList returns the stored list itself,
 * which is null until setList is called.
 */
package com.evnetro.speed.entity.search;

import java.util.List;

public class SearchDetailListEntity {

    private int total;
    private List<SearchDetailEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SearchDetailEntity> getList() {
        return list;
    }

    public void setList(List<SearchDetailEntity> list) {
        this.list = list;
    }
}
