/*
 * Sends four order requests that differ only in endpoint: detail, refund, goods refund and receipt
 * confirmation. Each method gets a NetClient from ClientFactory, adds the sub-order number under
 * the "orderSubNo" key and then sends to its NetApi.URL endpoint. The caller's callback handles
 * the reply.
 */
package com.evnetro.speed.view.business.order.detail;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class OrderDetailModel extends BaseModel {

    public OrderDetailModel(Context mContext) {
        super(mContext);
    }

    /**
     * The parameter is added before send is called, so it goes with this request; the same pattern
     * repeats in the three methods below.
     */
    public void subOrderDetail(String orderSubNo, HttpRequestCallBack httpRequestCallBack){
        NetClient mClient = ClientFactory.getInstance();
        mClient.addParam("orderSubNo", orderSubNo);
        mClient.send(NetApi.URL.SUB_ORDER_DETAIL, httpRequestCallBack);
    }

    public void refund(String orderSubNo, HttpRequestCallBack httpRequestCallBack){
        NetClient mClient = ClientFactory.getInstance();
        mClient.addParam("orderSubNo", orderSubNo);
        mClient.send(NetApi.URL.REFUND, httpRequestCallBack);
    }

    public void refundGoods(String orderSubNo, HttpRequestCallBack httpRequestCallBack){
        NetClient mClient = ClientFactory.getInstance();
        mClient.addParam("orderSubNo", orderSubNo);
        mClient.send(NetApi.URL.REFUND_GOODS, httpRequestCallBack);
    }

    public void confirmOrder(String orderSubNo, HttpRequestCallBack httpRequestCallBack) {
        NetClient mClient = ClientFactory.getInstance();
        mClient.addParam("orderSubNo", orderSubNo);
        mClient.send(NetApi.URL.CONFIRM_RECEIPT, httpRequestCallBack);
    }
}
