/*
 * Pairs a chosen PlatformSkuEntity with a selected quantity. selectCount defaults to 0 and has no
 * bounds check, so callers must keep it in range.
 */
package com.evnetro.speed.entity.goods.platform;

public class SelectGoodsSkuEntity {

    private PlatformSkuEntity skuEntity;
    private int selectCount;

    public PlatformSkuEntity getSkuEntity() {
        return skuEntity;
    }

    public void setSkuEntity(PlatformSkuEntity skuEntity) {
        this.skuEntity = skuEntity;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
