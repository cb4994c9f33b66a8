/*
 * Connects VipActivity to VipModel: each response is parsed into a typed entity through a Gson
 * TypeToken and passed on to VipView. Page loading is sequential. getGiftAds shows the loading
 * layout, and only after the ads succeed does it call getVip, which shows the content layout and
 * delivers the plan list. A failure at either step shows the error layout with the server message.
 * A failed order is shown as a toast instead, so the page stays in place.
 */
package com.evnetro.speed.view.business.vip;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.vip.MakeVipOrderEntity;
import com.evnetro.speed.entity.vip.VipListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BasePresenter;

public class VipPresenter extends BasePresenter{

    private int page = 1;
    private VipModel mModel;
    public VipPresenter(Context context) {
        super(context);
        mModel = new VipModel(context);
    }

    public void getGiftAds(final VipView mView) {
        mView.showLoadingLayout();
        HttpRequestCallBack callBack = new HttpRequestCallBack(mContext ,
                TypeToken.get(PlatformAdInfo.class),false) {

            @Override
            public void onSuccess(HttpClientEntity entity) {
                PlatformAdInfo platformAdInfo = (PlatformAdInfo) entity.getObj();
                mView.getAdSuccess(platformAdInfo);
                // The plan list is requested only after the ads succeed, so an ad failure leaves
                // the plans unloaded until a retry.
                getVip(mView);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                mView.showErrorLayout(entity.getMessage());
            }
        };
        mModel.getAds(callBack);
    }

    public void getVip(final VipView mView) {
        HttpRequestCallBack callBack = new HttpRequestCallBack(mContext ,
                TypeToken.get(VipListEntity.class),false) {

            @Override
            public void onSuccess(HttpClientEntity entity) {
                // The content layout is shown before the view builds its plan cards.
                mView.showContentLayout();
                VipListEntity vipListEntity = (VipListEntity) entity.getObj();
                mView.getVipListSuccess(vipListEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                mView.showErrorLayout(entity.getMessage());
            }
        };
        mModel.getVIP(callBack);
    }

    public void makeOrder(String price, final VipView mView) {
        HttpRequestCallBack callBack = new HttpRequestCallBack(mContext ,
                TypeToken.get(MakeVipOrderEntity.class),true) {

            @Override
            public void onSuccess(HttpClientEntity entity) {
                MakeVipOrderEntity makeVipOrderEntity = (MakeVipOrderEntity) entity.getObj();
                mView.makeOrderSuccess(makeVipOrderEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // A failed order only shows a toast, so the plan list stays visible for another
                // attempt.
                ToastUtil.showShort(entity.getMessage());
            }
        };
        mModel.makeOrder(price,callBack);
    }
}
