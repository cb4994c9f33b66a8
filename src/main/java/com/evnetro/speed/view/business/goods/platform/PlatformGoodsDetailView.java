/*
 * Callbacks through which PlatformGoodsDetailPresenter delivers detail and coupons; the layout
 * switching it also calls comes from BaseSecondView.
 */
package com.evnetro.speed.view.business.goods.platform;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.coupon.GoodsCouponListEntity;
import com.evnetro.speed.entity.goods.platform.PlatformGoodsDetailEntity;

public interface PlatformGoodsDetailView extends BaseSecondView {

    void getDetailSuccess(PlatformGoodsDetailEntity detailEntity);
    void getGoodsCouponSuccess(GoodsCouponListEntity couponListEntity);

}
