/*
 * Fetches a platform goods item's detail and its coupon list through PlatformGoodsDetailModel and
 * hands the parsed results to a PlatformGoodsDetailView. The detail request drives the view's
 * loading, content and error layouts. The coupon request touches no layout and ignores failures.
 * The two calls share no state, so a caller may issue them in either order.
 */
package com.evnetro.speed.view.business.goods.platform;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.coupon.GoodsCouponListEntity;
import com.evnetro.speed.entity.goods.platform.PlatformGoodsDetailEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

public class PlatformGoodsDetailPresenter extends BasePresenter {

    private PlatformGoodsDetailModel mModel;

    public PlatformGoodsDetailPresenter(Context c) {
        super(c);
        mModel = new PlatformGoodsDetailModel(c);
    }

    public void getDetail(String itemId, final PlatformGoodsDetailView view) {
        view.showLoadingLayout();
        // The TypeToken tells the callback which class to parse the response into, which is why
        // entity.getObj() can be cast to PlatformGoodsDetailEntity in onSuccess.
        mModel.shopDetail(itemId, new HttpRequestCallBack(mContext, TypeToken.get(PlatformGoodsDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                view.showContentLayout();
                PlatformGoodsDetailEntity details = (PlatformGoodsDetailEntity) entity.getObj();
                // The content layout is shown before the data is delivered, so the view fills a
                // layout that is already visible.
                view.getDetailSuccess(details);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // The error layout carries the message from the response, replacing the loading
                // layout shown at the start.
                view.showErrorLayout(entity.getMessage());
            }
        });
    }

    public void getGoodsCoupon(String itemId, final PlatformGoodsDetailView view) {
        mModel.goodsCoupon(itemId, new HttpRequestCallBack(mContext, TypeToken.get(GoodsCouponListEntity.class), false) {

            @Override
            public void onSuccess(HttpClientEntity entity) {
                GoodsCouponListEntity list = (GoodsCouponListEntity) entity.getObj();
                view.getGoodsCouponSuccess(list);
            }

            // Coupon failures are dropped and setIsShowException(false) is chained on, so a failed
            // coupon request leaves the view exactly as it was.
            @Override
            public void onError(HttpClientEntity entity) {
            }
        }.setIsShowException(false));
    }

}
