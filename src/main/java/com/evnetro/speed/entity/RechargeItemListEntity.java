/*
 * Wraps a list of RechargeItemEntity entries; the list stays null until setList assigns one.
 */
package com.evnetro.speed.entity;

import java.util.List;

/**
 * <p>
 * 充值项列表
 */
public class RechargeItemListEntity {

    private List<RechargeItemEntity> list;

    public List<RechargeItemEntity> getList() {
        return list;
    }

    public void setList(List<RechargeItemEntity> list) {
        this.list = list;
    }
}
