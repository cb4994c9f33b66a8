/*
 * Issues the two network requests behind the VIP payment screen and hands each response to the
 * caller's HttpRequestCallBack.
 */
package com.evnetro.speed.view.business.pay.vip;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

/**
 * 购买VIP支付模型层
 */
public class PayVipModel extends BaseModel {
    public PayVipModel(Context context) {
        super(context);
    }

    /**
     * 获取订单详情
     * @param orderNo
     * @param back
     */
    public void getMyOrderDetail(String orderNo, HttpRequestCallBack back){
        NetClient client = ClientFactory.getInstance();
        // The parameter must be added before send. Concatenating with "" turns a null orderNo into
        // the text "null".
        client.addParam("orderNo", orderNo + "");
        client.send(NetApi.URL.VIP_ORDER_DETAIL, back);
    }

    /**
     * 获取所有支持的支付方式
     * @param back
     */
    public void getPayTypeList(HttpRequestCallBack back){
        NetClient client = ClientFactory.getInstance();
        // No parameters are added before sending.
        client.send(NetApi.URL.PAY_TYPE_LIST, back);
    }
}
