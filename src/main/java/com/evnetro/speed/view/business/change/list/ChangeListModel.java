/*
 * Sends the redemption-code list request to PHONE_RECHARGE_LIST with page, pageSize and status as
 * string parameters. The response goes straight to the callback supplied by the caller.
 */
package com.evnetro.speed.view.business.change.list;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class ChangeListModel extends BaseModel {

    public ChangeListModel(Context context) {
        super(context);
    }

    /**
     * Page and size arrive already formatted as strings. For example, the presenter sends page 2
     * as "2" with size "20".
     */
    public void changeList(String status, String page, String pageSize, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("page", page);
        client.addParam("pageSize", pageSize);
        client.addParam("status", status);
        client.send(NetApi.URL.PHONE_RECHARGE_LIST, httpRequestCallBack);
    }
}
