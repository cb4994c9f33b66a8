/*
 * Sends the requests for the VIP goods screen: each method takes the client from ClientFactory,
 * adds its parameters as strings and sends them to a fixed endpoint, leaving the result to the
 * given callback.
 */
package com.evnetro.speed.view.business.vip.shop;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class VipShopListModel extends BaseModel {

    public VipShopListModel(Context context) {
        super(context);
    }


    /**
     * 商品列表
     *
     * @param type     商品类型
     * @param page
     * @param pageSize
     * @param callback
     */
    public void getGoodsList(String type, int page, int pageSize, HttpRequestCallBack callback) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("type", type);
        // Numbers are sent as decimal strings, e.g. page 2 becomes "2".
        client.addParam("page", page + "");
        client.addParam("pageSize", pageSize + "");
        client.send(NetApi.URL.GET_GOODS_LIST, callback);
    }

    /**
     * 广告
     *
     * @param code
     * @param callback
     */
    public void getAds(String code, HttpRequestCallBack callback) {
        // The ad position is chosen only by the code string passed in.
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", code);
        client.send(NetApi.URL.GET_ADS, callback);
    }

}
