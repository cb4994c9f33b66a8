/*
 * Wraps the list of CategoryList entries; the list is null until set.
 */
package com.evnetro.speed.entity.category;

import java.util.List;

public class CategoryEntity {

    private List<CategoryList> list;

    public List<CategoryList> getList() {
        return list;
    }

    public void setList(List<CategoryList> list) {
        this.list = list;
    }
}
