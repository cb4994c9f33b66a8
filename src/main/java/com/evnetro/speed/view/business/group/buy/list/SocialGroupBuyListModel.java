/*
 * Sends one page request for the group list, mapping the status onto two request parameters plus
 * page and page size, and hands the reply to the given callback.
 */
package com.evnetro.speed.view.business.group.buy.list;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class SocialGroupBuyListModel extends BaseModel {

    public SocialGroupBuyListModel(Context context) {
        super(context);
    }

    public void groupBuyList(String status, String currPage, String pageSize, HttpRequestCallBack requestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("withMaster", status);
        // transferSwitch is the opposite of status: "1" (any case) sends "2", any other value
        // sends "1". status must be non-null because equalsIgnoreCase is called on it.
        netClient.addParam("transferSwitch", status.equalsIgnoreCase("1") ? "2" : "1");
        netClient.addParam("page", currPage);
        netClient.addParam("pageSize", pageSize);


        netClient.send(NetApi.URL.GROUP_LIST, requestCallBack);
    }

}
