/*
 * Wraps a list of IslandKeywordEntity items with a plain getter and setter.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class IslandKeywordListEntity {

    private List<IslandKeywordEntity> list;

    public List<IslandKeywordEntity> getList() {
        return list;
    }

    public void setList(List<IslandKeywordEntity> list) {
        this.list = list;
    }
}
