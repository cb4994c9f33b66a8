/*
 * Runs the pay screen's loading sequence. It requests the order detail and, only when that
 * succeeds, the payment-type list. Each request switches the view to its loading layout first, and
 * the content layout is shown only after the type list arrives. A failed request or an empty
 * parsed result shows the error layout with the server message. Both onError paths also call
 * getOrderDetailFail, because PayView has no separate failure callback for the type list.
 */
package com.evnetro.speed.view.business.pay;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.OrderDetail;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

/***
 * 支付
 */
public class PayPresenter extends BasePresenter {
    private PayModel mModel;

    public PayPresenter(Context mContext) {
        super(mContext);
        mModel = new PayModel(mContext);
    }

    public void getMyOrderDetail(String orderSubNo, final PayView view) {
        view.showLoadingLayout();
        // The TypeToken makes the callback parse the response into an OrderDetail, which is read
        // back through getObj.
        mModel.getMyOrderDetail(orderSubNo, new HttpRequestCallBack(mContext, TypeToken.get(OrderDetail.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                OrderDetail orderDetail = (OrderDetail) httpClientEntity.getObj();
                // A null parsed detail shows the error layout but, unlike onError, does not call
                // getOrderDetailFail.
                if (orderDetail != null) {
                    view.getOrderDetailSuccess(orderDetail);
                    // Chaining here means the type list is never requested unless the order detail
                    // arrived.
                    getPayTypeList(view);
                } else {
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                view.getOrderDetailFail();
            }
        });
    }


    public void getPayTypeList(final PayView view) {
        view.showLoadingLayout();
        mModel.getPayTypeList(new HttpRequestCallBack(mContext, TypeToken.get(PayTypeListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                PayTypeListEntity payTypeListEntity = (PayTypeListEntity) httpClientEntity.getObj();
                if (payTypeListEntity != null) {
                    view.getPayTypeListSuccess(payTypeListEntity);
                    // This is the only place the content layout is restored after loading, and it
                    // follows the rows being built.
                    view.showContentLayout();
                } else {
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                view.getOrderDetailFail();
            }
        });
    }
}
