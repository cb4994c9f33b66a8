/*
 * Wraps a page of TokenEntity items with a count; count is set independently and is not kept equal
 * to list.size().
 */
package com.evnetro.speed.entity;

import java.util.List;

public class TokenListEntity {

    private int count;
    private List<TokenEntity> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TokenEntity> getList() {
        return list;
    }

    public void setList(List<TokenEntity> list) {
        this.list = list;
    }
}
