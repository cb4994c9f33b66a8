/*
 * Connects the order-detail screen to OrderDetailModel and turns network replies into view updates
 * or app-wide events. The detail fetch drives the view's loading, content and error layouts.
 * Refund, goods refund and confirm do not touch the view. On success they post
 * RefreshOrderListEvent, which OrderListActivity handles by rebuilding its pages. On error they
 * show the server message as a toast.
 */
package com.evnetro.speed.view.business.order.detail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.goods.OrderSubDetailEntity;
import com.evnetro.speed.event.RefreshOrderListEvent;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailPresenter extends BasePresenter {

    /**
     * Built once in the constructor from the same context, and reused for every request this
     * presenter makes.
     */
    private OrderDetailModel mModel;

    private int page;

    public OrderDetailPresenter(Context mContext) {
        super(mContext);
        mModel = new OrderDetailModel(mContext);
    }

    public void subOrderDetail(String orderSubNo, final OrderDetailView orderDetailView) {
        // The loading layout is shown first so the screen stays in a defined state until one of
        // the callbacks below switches it to content or error.
        orderDetailView.showLoadingLayout();
        // The TypeToken tells the callback to parse the reply as OrderSubDetailEntity, which is
        // what makes the cast in onSuccess valid.
        mModel.subOrderDetail(orderSubNo, new HttpRequestCallBack(mContext, TypeToken.get(OrderSubDetailEntity.class),false) {

            @Override
            public void onSuccess(HttpClientEntity result) {
                orderDetailView.showContentLayout();
                //获得成功entity
                OrderSubDetailEntity data = (OrderSubDetailEntity) result.getObj();
                orderDetailView.getOrderDetailSuccess(data);
            }

            @Override
            public void onError(HttpClientEntity error) {
                orderDetailView.showErrorLayout(error.getMessage());
            }
        });
    }

    public void refund(String orderSubNo, final OrderDetailView orderDetailView) {
        // This callback is built without a TypeToken, because onSuccess never reads the reply
        // body.
        mModel.refund(orderSubNo, new HttpRequestCallBack(mContext, true) {

            @Override
            public void onSuccess(HttpClientEntity result) {
                // Any open OrderListActivity receives this and rebuilds its tab pages, so the list
                // reflects the new order state.
                EventBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            public void onError(HttpClientEntity error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    public void refundGoods(String orderSubNo, final OrderDetailView orderDetailView) {
        mModel.refundGoods(orderSubNo, new HttpRequestCallBack(mContext, true) {

            @Override
            public void onSuccess(HttpClientEntity result) {
                EventBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            public void onError(HttpClientEntity error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    public void confirmOrder(String orderSubNo, final OrderDetailView orderDetailView) {
        mModel.confirmOrder(orderSubNo, new HttpRequestCallBack(mContext, true) {

            @Override
            public void onSuccess(HttpClientEntity result) {
                EventBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            public void onError(HttpClientEntity error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }
}
