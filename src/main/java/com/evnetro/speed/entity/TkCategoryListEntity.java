/*
 * Holds a list of TkCategoryEntity items behind a plain getter and setter pair.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class TkCategoryListEntity {

    private List<TkCategoryEntity> list;

    public List<TkCategoryEntity> getList() {
        return list;
    }

    public void setList(List<TkCategoryEntity> list) {
        this.list = list;
    }
}
