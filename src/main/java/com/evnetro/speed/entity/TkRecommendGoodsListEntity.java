/*
 * Carries a list of TkRecommendGoodsEntity items; getList returns the stored list itself, not a
 * copy.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class TkRecommendGoodsListEntity {

    private List<TkRecommendGoodsEntity> list;

    public List<TkRecommendGoodsEntity> getList() {
        return list;
    }

    public void setList(List<TkRecommendGoodsEntity> list) {
        this.list = list;
    }
}
