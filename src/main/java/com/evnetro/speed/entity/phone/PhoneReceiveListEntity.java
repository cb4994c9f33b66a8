/*
 * Wraps only a List of PhoneReceiveEntity, without the total or count field that the other list
 * holders carry.
 */
package com.evnetro.speed.entity.phone;

import java.util.List;

public class PhoneReceiveListEntity {

    private List<PhoneReceiveEntity> list;

    public List<PhoneReceiveEntity> getList() {
        return list;
    }

    public void setList(List<PhoneReceiveEntity> list) {
        this.list = list;
    }
}
