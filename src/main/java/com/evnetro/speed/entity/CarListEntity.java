/*
 * Carries a list of CarEntity records; getList returns the same reference that setList stored, or
 * null if nothing was set.
 */
package com.evnetro.speed.entity;

import com.evnetro.speed.entity.car.CarEntity;

import java.util.List;

/**
 * @说明 车列表
 */

public class CarListEntity {

    private List<CarEntity> list;

    public void setList(List<CarEntity> list) {
        this.list = list;
    }

    public List<CarEntity> getList() {
        return list;
    }
}
