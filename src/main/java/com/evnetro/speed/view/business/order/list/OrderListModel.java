/*
 * Builds and sends the two order-list requests. It puts paging values into the client, plus a
 * status type for the general list, and then calls send with the endpoint and the caller's
 * callback. Results come back only through that callback.
 */
package com.evnetro.speed.view.business.order.list;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

/**
 * 订单列表模型
 */

public class OrderListModel extends BaseModel {

    public OrderListModel(Context context) {
        super(context);
    }

    /**
     * orderStatus goes out as the "type" parameter, and page and pageSize go out as strings, for
     * example "2" and "20".
     */
    public void orderList(String orderStatus, String page, String pageSize, HttpRequestCallBack callback){
        NetClient client = ClientFactory.getInstance();
        client.addParam("type", orderStatus);
        client.addParam("page", page);
        client.addParam("pageSize", pageSize);
        client.send(NetApi.URL.ORDER_LIST, callback);

    }


    /**
     * Uses the same paging as orderList but sends no type parameter.
     */
    public void tkOrderList(String page, String pageSize, HttpRequestCallBack callback){
        NetClient client = ClientFactory.getInstance();
        client.addParam("page", page);
        client.addParam("pageSize", pageSize);
        client.send(NetApi.URL.TK_ORDER_LIST, callback);

    }
}
