/*
 * Sends the pay screen's two requests: the order detail looked up by sub-order number, and the
 * list of payment types, which takes no parameters. Both send through a NetClient from
 * ClientFactory and report through the caller's callback.
 */
package com.evnetro.speed.view.business.pay;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class PayModel extends BaseModel {
    public PayModel(Context mContext) {
        super(mContext);
    }

    public void getMyOrderDetail(String orderSubNo, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        // Joining with "" turns a null number into the text "null" instead of null.
        client.addParam("orderSubNo", orderSubNo + "");
        client.send(NetApi.URL.SUB_ORDER_DETAIL, httpRequestCallBack);
    }

    public void getPayTypeList(HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.PAY_TYPE_LIST, httpRequestCallBack);
    }
}
