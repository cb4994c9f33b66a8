/*
 * Wraps one VipEntity list; the getter and setter share the same reference, uncopied.
 */
package com.evnetro.speed.entity.vip;

import java.util.List;

public class VipListEntity {
    
    private List<VipEntity> list;

    public List<VipEntity> getList() {
        return list;
    }

    public void setList(List<VipEntity> list) {
        this.list = list;
    }
}
