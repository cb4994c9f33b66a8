/*
 * Sends one paged request for transfer records to TOKEN_TRANSFER_RECORD. The caller's callback
 * receives the reply.
 */
package com.evnetro.speed.view.business.token.list;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class TokenTransferHistoryModel extends BaseModel {
    public TokenTransferHistoryModel(Context context) {
        super(context);
    }


    /**
     * 获取收款记录
     *
     * @param currentPage
     * @param pageSize
     * @param httpCallBack
     */
    public void messageList(String currentPage, String pageSize,
                               HttpRequestCallBack httpCallBack) {
        // A client comes from ClientFactory for each call, and the page number and size are sent
        // as strings, for example "2" and "20".
        NetClient client = ClientFactory.getInstance();
        client.addParam("page", currentPage);
        client.addParam("pageSize", pageSize);
        client.send(NetApi.URL.TOKEN_TRANSFER_RECORD, httpCallBack);
    }
}
