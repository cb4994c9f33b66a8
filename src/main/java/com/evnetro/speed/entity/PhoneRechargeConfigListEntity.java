/*
 * Holds the list of PhoneRechargeConfigEntity amounts; getList returns exactly what setList
 * stored, and null by default.
 */
package com.evnetro.speed.entity;

import java.util.List;

/**
 * <p>
 * 充值金额列表
 */

public class PhoneRechargeConfigListEntity {

    private List<PhoneRechargeConfigEntity> list;

    public List<PhoneRechargeConfigEntity> getList() {
        return list;
    }

    public void setList(List<PhoneRechargeConfigEntity> list) {
        this.list = list;
    }
}
