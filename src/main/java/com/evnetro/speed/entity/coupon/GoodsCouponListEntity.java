/*
 * Wraps a list of GoodsCouponEntity with no count field; the list is null until set.
 */
package com.evnetro.speed.entity.coupon;

import java.util.List;

public class GoodsCouponListEntity {

    private List<GoodsCouponEntity> list;

    public List<GoodsCouponEntity> getList() {
        return list;
    }

    public void setList(List<GoodsCouponEntity> list) {
        this.list = list;
    }
}
