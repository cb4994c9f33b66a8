/*
 * Sends the two detail-screen requests, each through a fresh client from ClientFactory and each
 * reporting to the caller's callback. The detail request passes the goods id under the key "id".
 * The coupon request passes it under the key "goodsId".
 */
package com.evnetro.speed.view.business.goods.platform;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class PlatformGoodsDetailModel extends BaseModel {

    public PlatformGoodsDetailModel(Context context) {
        super(context);
    }

    public void shopDetail(String id, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("id", id);
        client.send(NetApi.URL.GOODS_DETAIL, callBack);
    }

    public void goodsCoupon(String goodsId, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("goodsId", goodsId);
        client.send(NetApi.URL.GOODS_COUPON, httpRequestCallBack);
    }


}
