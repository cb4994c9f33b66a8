/*
 * Wraps a list of TkCategoryKeywordEntity items; getList returns whatever setList stored, or null
 * if it was never set.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class TkCategoryKeywordListEntity {

    private List<TkCategoryKeywordEntity> list;

    public List<TkCategoryKeywordEntity> getList() {
        return list;
    }

    public void setList(List<TkCategoryKeywordEntity> list) {
        this.list = list;
    }
}
