/*
 * Drives PayVipView through two chained requests: the order detail is fetched first, and only a
 * non-null detail triggers the payment-type request. Each request shows the loading layout. The
 * content layout appears only after the type list arrives, and any error or null result switches
 * to the error layout with the response message.
 */
package com.evnetro.speed.view.business.pay.vip;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.OrderDetail;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

/**
 * 购买vip支付方式的Presenter
 */
public class PayVipPresenter extends BasePresenter {
    private PayVipModel mModel;
    public PayVipPresenter(Context mContext) {
        super(mContext);
        mModel = new PayVipModel(mContext);
    }

    public void getMyOrderDetail(String orderNo, final PayVipView view){
        view.showLoadingLayout();
        mModel.getMyOrderDetail(orderNo, new HttpRequestCallBack(mContext, TypeToken.get(OrderDetail.class), true) {
            @Override
            public void onSuccess(HttpClientEntity response) {
                OrderDetail obj = (OrderDetail) response.getObj();
                if (obj != null){
                    view.getOrderDetailSuccess(obj);
                    // Chaining here keeps loading going until both results are in. A null detail
                    // stops the chain.
                    getPayTypeList(view);
                }else {
                    // A successful response with no decodable detail is treated like an error and
                    // shows the response message.
                    view.showErrorLayout(response.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity response) {
                view.showErrorLayout(response.getMessage());
                view.getOrderDetailFail();
            }
        });
    }

    /**
     * 获取所有的支付方式
     * @param view
     */
    public void getPayTypeList(final PayVipView view){
        view.showLoadingLayout();
        mModel.getPayTypeList(new HttpRequestCallBack(mContext, TypeToken.get(PayTypeListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity response) {
                PayTypeListEntity obj = (PayTypeListEntity) response.getObj();
                if (obj != null) {
                    view.getPayTypeListSuccess(obj);
                    // Content is shown only after the payment rows have been built.
                    view.showContentLayout();
                }else {
                    view.showErrorLayout(response.getMessage());
                }

            }

            @Override
            public void onError(HttpClientEntity response) {
                view.showErrorLayout(response.getMessage());
                // The type-list error also reports through getOrderDetailFail, the only failure
                // callback that PayVipView declares.
                view.getOrderDetailFail();
            }
        });
    }
}
