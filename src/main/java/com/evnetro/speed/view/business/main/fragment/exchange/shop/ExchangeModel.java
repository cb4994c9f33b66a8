/*
 * Builds the network requests for the exchange screen. Each method takes a client from
 * ClientFactory, adds its parameters as strings and sends them to one NetApi URL, and the reply
 * goes to the given callback.
 */
package com.evnetro.speed.view.business.main.fragment.exchange.shop;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class ExchangeModel extends BaseModel {
    public ExchangeModel(Context mContext) {
        super(mContext);
    }

    /**
     * 获取商品列表（分页）
     */
    public void getGoodsList(String type, int page, int pageSize, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("type", type);
        // Numbers are sent as decimal strings, so page 3 becomes "3".
        client.addParam("page", page + "");
        client.addParam("pageSize", pageSize + "");
        client.send(NetApi.URL.GET_GOODS_LIST, callBack);
    }

    /**
     * 按广告位代码获取广告
     */
    public void getAds(String code, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", code);
        client.send(NetApi.URL.GET_ADS, callBack);
    }
}
