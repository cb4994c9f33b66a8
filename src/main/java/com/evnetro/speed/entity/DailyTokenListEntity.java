/*
 * Holds a list of DailyTokenEntity records; the field stays null until setList is called.
 */
package com.evnetro.speed.entity;

import java.util.List;

/**
 * <p>
 * 每日能量列表
 */
public class DailyTokenListEntity {

    private List<DailyTokenEntity> list;

    public List<DailyTokenEntity> getList() {
        return list;
    }

    public void setList(List<DailyTokenEntity> list) {
        this.list = list;
    }
}
