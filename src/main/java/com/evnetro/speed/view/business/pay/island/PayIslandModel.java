/*
 * Issues the two network requests the island payment screen needs: the order detail for a given
 * order number and the list of payment methods.
 */
package com.evnetro.speed.view.business.pay.island;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class PayIslandModel extends BaseModel{
    public PayIslandModel(Context mContext) {
        super(mContext);
    }

    public void getMyOrderDetail(String orderNo,HttpRequestCallBack callBack){
        NetClient netClient= ClientFactory.getInstance();
        // The order number is sent as a string; the concatenation turns a null orderNo into the
        // text "null".
        netClient.addParam("orderNo",""+orderNo);
        netClient.send(NetApi.URL.IS_LAND_DETAIL,callBack);
    }

    public void getPayTypeList(HttpRequestCallBack back) {
        NetClient netClient= ClientFactory.getInstance();
        netClient.send(NetApi.URL.PAY_TYPE_LIST,back);
    }
}
