package com.evnetro.speed.entity.gift;

import java.util.List;

public class VipGiftListEntity {

    private int count;
    private List<VipGiftEntity> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<VipGiftEntity> getList() {
        return list;
    }

    public void setList(List<VipGiftEntity> list) {
        this.list = list;
    }
}
