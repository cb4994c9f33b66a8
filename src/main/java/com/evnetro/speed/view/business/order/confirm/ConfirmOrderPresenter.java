/*
 * Drives the order confirmation screen: each public method sends one request through
 * ConfirmOrderModel and hands the parsed result or error to the ConfirmOrderView passed in.
 * confirmOrder loads the order summary and, only on success, chains into getPayTypeList. makeOrder
 * submits the order and reports failures as a toast rather than an error layout. The
 * layout-switching methods it calls are inherited from BaseSecondView.
 */
package com.evnetro.speed.view.business.order.confirm;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.PayTypeListEntity;
import com.evnetro.speed.entity.confirm.ConfirmOrderEntity;
import com.evnetro.speed.entity.confirm.MakeOrderEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.recharge.RechargeActivity;
import com.evnetro.speed.view.common.BasePresenter;

public class ConfirmOrderPresenter extends BasePresenter {

    private int page;
    private ConfirmOrderModel mModel;

    public ConfirmOrderPresenter(Context context) {
        super(context);
        mModel = new ConfirmOrderModel(context);

    }

    public void confirmOrder(String cartIds, String goodsId, String skuId, String number, String addressId, final ConfirmOrderView view) {
        view.showLoadingLayout();
        mModel.confirmOrder(cartIds, goodsId, skuId, number, addressId, new HttpRequestCallBack(mContext, TypeToken.get(ConfirmOrderEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                view.showContentLayout();
                ConfirmOrderEntity confirmOrderEntity = (ConfirmOrderEntity) entity.getObj();
                view.getConfirmOrderSuccess(confirmOrderEntity);
                // Pay types are requested only after the summary has arrived, and getPayTypeList
                // shows the loading layout again, so the screen goes loading, content, loading,
                // then content or error.
                getPayTypeList(view);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                view.showErrorLayout(entity.getMessage());
            }
        });
    }

    /**
     * Unlike the other two requests, this one never switches layouts. Success goes to
     * makeOrderSuccess, and failure only shows a toast, so the current screen stays visible.
     */
    public void makeOrder(String addressId, String cartIds, String goodsId, String skuId, String number, String remarks, String couponId, String businessPwdToken, final ConfirmOrderView view) {
        mModel.makeOrder(addressId, cartIds, goodsId, skuId, number, remarks, couponId, businessPwdToken, new HttpRequestCallBack(mContext, TypeToken.get(MakeOrderEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                MakeOrderEntity makeOrderEntity = (MakeOrderEntity) entity.getObj();
                view.makeOrderSuccess(makeOrderEntity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // An error code of 9001 also opens the recharge screen. The server message is
                // toasted for every error, including 9001.
                if (entity.getCode() == 9001) {
                    RechargeActivity.startThisActivity(mContext);
                }
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    public void getPayTypeList(final ConfirmOrderView view) {
        view.showLoadingLayout();
        mModel.getPayTypeList(new HttpRequestCallBack(mContext, TypeToken.get(PayTypeListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                PayTypeListEntity payTypeListEntity = (PayTypeListEntity) entity.getObj();
                // A successful response with no parsed payload is treated as an error using the
                // response message. The content layout is shown only after the view has received
                // the list.
                if (payTypeListEntity != null)
                {
                    view.getPayTypeListSuccess(payTypeListEntity);
                    view.showContentLayout();
                }
                else
                {
                    view.showErrorLayout(entity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity entity) {
                view.showErrorLayout(entity.getMessage());
            }
        });
    }

}
