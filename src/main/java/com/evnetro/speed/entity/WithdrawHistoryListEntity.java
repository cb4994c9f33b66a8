/*
 * Wraps WithdrawHistoryEntity records with a count that is set independently of the list, so it
 * may differ from list.size().
 */
package com.evnetro.speed.entity;

import java.util.List;

public class WithdrawHistoryListEntity {

    private int count;
    private List<WithdrawHistoryEntity> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WithdrawHistoryEntity> getList() {
        return list;
    }

    public void setList(List<WithdrawHistoryEntity> list) {
        this.list = list;
    }
}
