/*
 * Wraps a list of PayTypeEntity; the list stays null until set.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class PayTypeListEntity {

    private List<PayTypeEntity> list;

    public List<PayTypeEntity> getList() {
        return list;
    }

    public void setList(List<PayTypeEntity> list) {
        this.list = list;
    }
}
