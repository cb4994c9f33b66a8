/*
 * Sends the three confirmation requests: the preview, the order submission and the pay type list.
 * Each gets a client from ClientFactory, adds named params and sends to a NetApi URL, and the
 * caller's callback receives the response.
 */
package com.evnetro.speed.view.business.order.confirm;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

/**
 * 确认订单模型
 */
public class ConfirmOrderModel extends BaseModel {

    public ConfirmOrderModel(Context context) {
        super(context);
    }

    /**
     * 请求订单数据
     *
     * @param callBack
     */
    public void confirmOrder(String cartIds, String goodsId, String skuId, String number, String addressId, HttpRequestCallBack callBack) {
        // Each request takes its own client from the factory before adding params.
        NetClient client = ClientFactory.getInstance();
        client.addParam("cartIds", cartIds);
        client.addParam("goodsId", goodsId);
        client.addParam("skuId", skuId);
        client.addParam("number", number);
        client.addParam("addressId", addressId);
        client.send(NetApi.URL.CONFIRM_ORDER, callBack);
    }

    /**
     * 提交订单
     *
     * @param callBack
     */
    public void makeOrder(String addressId, String cartIds, String goodsId, String skuId, String number, String remarks, String couponId, String businessPwdToken, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("addressId", addressId);
        client.addParam("cartIds", cartIds);
        client.addParam("goodsId", goodsId);
        client.addParam("skuId", skuId);
        client.addParam("number", number);
        // remarks is the JSON array text built by the activity, couponId holds comma-joined ids,
        // and businessPwdToken is empty unless the order is a points exchange.
        client.addParam("remarks", remarks);
        client.addParam("couponId", couponId);
        client.addParam("businessPwdToken", businessPwdToken);
        client.send(NetApi.URL.MAKE_ORDER, callBack);
    }

    public void getPayTypeList(HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        // No params are added; the pay type list depends only on the URL.
        client.send(NetApi.URL.PAY_TYPE_LIST, callBack);
    }
}
