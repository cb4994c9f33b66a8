/*
 * Sends one page request for the group list. The status goes out as the withMaster parameter
 * together with keyword, page and page size, all as strings, and the result is delivered to the
 * given callback.
 */
package com.evnetro.speed.view.business.group.join;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class SocialGroupJoinListModel extends BaseModel {

    public SocialGroupJoinListModel(Context mContext) {
        super(mContext);
    }

    public void groupJoinList(String status,
            String keyword,String page, String pageSize, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("withMaster", status);
        client.addParam("keyword", keyword);
        client.addParam("page",page);
        client.addParam("pageSize", pageSize);
        client.send(NetApi.URL.GROUP_LIST, callBack);
    }


}
