/*
 * Builds and sends the three requests for the membership screen (ad slots, plan list and order
 * creation) through a NetClient obtained from ClientFactory. Each method adds its parameters,
 * sends to a NetApi URL and hands the response to the caller's HttpRequestCallBack.
 */
package com.evnetro.speed.view.business.vip;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.common.BaseModel;

public class VipModel extends BaseModel{

    public VipModel(Context context) {
        super(context);
    }

    public void getAds(HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        // The five slot codes are sent together as one JSON array in the "code" parameter.
        netClient.addParam("code",JsonAnalysis.toJson(new String[] {"vip_member_banner",
                "vip_member_top_left",
                "vip_member_top_right",
                "vip_member_bottom_left",
                "vip_member_bottom_right"}));
        netClient.send(NetApi.URL.GET_ADS,callBack);
    }

    public void getVIP(HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.URL.GET_VIP,httpRequestCallBack);
    }

    /**
     * The price string is passed to the server unchanged, exactly as it came from the selected
     * VipEntity.
     */
    public void makeOrder(String price, HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("price",price);
        netClient.send(NetApi.URL.VIP_MAKE_ORDER,httpRequestCallBack);
    }
}
