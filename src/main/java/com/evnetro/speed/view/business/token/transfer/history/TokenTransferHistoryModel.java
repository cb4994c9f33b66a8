/*
 * Requests one page of token history by adding page and pageSize parameters to a client from
 * ClientFactory, then sending to TOKEN_MESSAGE with the caller's callback.
 */
package com.evnetro.speed.view.business.token.transfer.history;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class TokenTransferHistoryModel extends BaseModel {
    public TokenTransferHistoryModel(Context mContext) {
        super(mContext);
    }

    public void messageList(String page, String pageSize, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("page", page);
        netClient.addParam("pageSize", pageSize);
        netClient.send(NetApi.URL.TOKEN_MESSAGE, callBack);
    }
}
