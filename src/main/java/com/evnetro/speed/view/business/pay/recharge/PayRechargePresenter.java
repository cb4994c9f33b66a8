/*
 * Chains the recharge screen's two requests and maps their results onto PayRechargeView. The
 * recharge order detail is fetched first, and only when it parses to a non-null object is the
 * payment method list requested. Each request shows the loading layout, and the content layout
 * comes back only after the method list arrives. Any error or null payload switches to the error
 * layout with the server's message.
 */
package com.evnetro.speed.view.business.pay.recharge;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.entity.RechargeOrderDetail;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

public class PayRechargePresenter extends BasePresenter{
    private PayRechargeModel mModel;

    public PayRechargePresenter(Context mContext) {
        super(mContext);
        mModel=new PayRechargeModel(mContext);
    }

    public void getMyOrderDetail(String orderNo, final PayRechargeView view) {
        view.showLoadingLayout();

        mModel.getMyOrderDetail(orderNo,new HttpRequestCallBack<RechargeOrderDetail>(mContext, TypeToken.get(RechargeOrderDetail.class),true) {
            @Override
            public void onSuccess(HttpClientEntity<RechargeOrderDetail> httpClientEntity) {
                // A successful response with no object is handled like an error, and the method
                // list is not requested.
                RechargeOrderDetail model=httpClientEntity.getObj();
                if(model!=null){
                    view.getOrderDetailSuccess(model);
                    getPayTypeList(view);
                }else{
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity<RechargeOrderDetail> httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                view.getOrderDetailFail();
            }
        });
    }


    public void getPayTypeList(final PayRechargeView view) {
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
