/*
 * Pairs a PlatformGoodsEntity with its list of PlatformSkuEntity options. Nothing here ties each
 * sku's goodsId to goods.id, and either field is null until set.
 */
package com.evnetro.speed.entity.goods.platform;

import java.util.List;

public class PlatformGoodsDetailEntity {

    private PlatformGoodsEntity goods;
    private List<PlatformSkuEntity> skuList;

    public PlatformGoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(PlatformGoodsEntity goods) {
        this.goods = goods;
    }

    public List<PlatformSkuEntity> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<PlatformSkuEntity> skuList) {
        this.skuList = skuList;
    }
}
