/*
 * Builds the two requests for the gift page through a NetClient obtained from ClientFactory: one
 * page of gift goods, and the seven ad slots shown in the header.
 */
package com.evnetro.speed.view.business.vip.gift;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.common.BaseModel;

public class VipGiftModel extends BaseModel{

    public VipGiftModel(Context context) {
        super(context);
    }

    /**
     * Page number and page size are sent as decimal strings; for example, page 2 with size 10
     * sends "2" and "10".
     */
    public void getGoodsList(int page,int pageSize,HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("page",""+page);
        netClient.addParam("pageSize",""+pageSize);
        netClient.send(NetApi.URL.GET_GIFT_GOODS_LIST,callBack);
    }

    public void getAds(HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        // The seven slot codes are sent together as one JSON array in "code", and VipGiftActivity
        // reads each one back through the matching PlatformAdInfo getter.
        netClient.addParam("code",JsonAnalysis.toJson(new String[] {"vip_index_banner",
                "vip_index_top_left",
                "vip_index_top_right",
                "vip_index_middle_left",
                "vip_index_middle_right",
                "vip_index_bottom_left",
                "vip_index_bottom_right"}));
        netClient.send(NetApi.URL.GET_ADS,callBack);
    }

}
