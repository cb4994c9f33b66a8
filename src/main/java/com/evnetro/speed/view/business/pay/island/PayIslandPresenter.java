/*
 * Chains the island screen's two requests and maps their results onto PayIslandView. The order
 * detail is fetched first, and only when it parses to a non-null object is the payment method list
 * requested. Each request shows the loading layout, and the content layout returns only after the
 * method list arrives. Any failure or null payload switches to the error layout with the server
 * message.
 */
package com.evnetro.speed.view.business.pay.island;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.OrderDetail;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

public class PayIslandPresenter extends BasePresenter{
    private PayIslandModel mModel;

    public PayIslandPresenter(Context mContext) {
        super(mContext);
        mModel=new PayIslandModel(mContext);
    }

    public void getMyOrderDetail(String orderNo, final PayIslandView view) {
        view.showLoadingLayout();

        mModel.getMyOrderDetail(orderNo,new HttpRequestCallBack<OrderDetail>(mContext, TypeToken.get(OrderDetail.class),true) {
            @Override
            public void onSuccess(HttpClientEntity<OrderDetail> httpClientEntity) {
                // A response that succeeds but carries no object is treated like an error, and the
                // method list is not requested.
                OrderDetail model=httpClientEntity.getObj();
                if(model!=null){
                    view.getOrderDetailSuccess(model);
                    getPayTypeList(view);
                }else{
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity<OrderDetail> httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                view.getOrderDetailFail();
            }
        });
    }


    public void getPayTypeList(final PayIslandView view) {
        view.showLoadingLayout();

        mModel.getPayTypeList(new HttpRequestCallBack<PayTypeListEntity>(mContext, TypeToken.get(PayTypeListEntity.class),true) {
            @Override
            public void onSuccess(HttpClientEntity<PayTypeListEntity> httpClientEntity) {
                PayTypeListEntity model=httpClientEntity.getObj();
                if(model!=null){
                    // Rows are built before the content layout is shown, so the list appears
                    // already filled.
                    view.getPayTypeListSuccess(model);
                    view.showContentLayout();
                }else{
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity<PayTypeListEntity> httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                // A failed method list is reported through the same getOrderDetailFail hook as a
                // failed detail.
                view.getOrderDetailFail();
            }
        });

    }
}
