/*
 * Pairs an int total with a List of TokenTransferHistoryEntity. The list is returned as stored, so
 * it is null before setList and shared with the caller after it.
 */
package com.evnetro.speed.entity.token;

import java.util.List;

public class TokenTransferHistoryListEntity {

    private int total;
    private List<TokenTransferHistoryEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TokenTransferHistoryEntity> getList() {
        return list;
    }

    public void setList(List<TokenTransferHistoryEntity> list) {
        this.list = list;
    }
}
