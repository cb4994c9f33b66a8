/*
 * Wraps a list of TkRecommendBannerEntity items; the field stays null until setList assigns one.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class TkRecommendBannerListEntity {

    private List<TkRecommendBannerEntity> list;

    public List<TkRecommendBannerEntity> getList() {
        return list;
    }

    public void setList(List<TkRecommendBannerEntity> list) {
        this.list = list;
    }

}
