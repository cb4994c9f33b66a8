/*
 * Wraps WalletLogEntity rows with a count; the two are set separately, so count need not equal the
 * list size.
 */
package com.evnetro.speed.entity;

import java.util.List;

public class WalletLogListEntity {

    private int count;
    private List<WalletLogEntity> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WalletLogEntity> getList() {
        return list;
    }

    public void setList(List<WalletLogEntity> list) {
        this.list = list;
    }
}
