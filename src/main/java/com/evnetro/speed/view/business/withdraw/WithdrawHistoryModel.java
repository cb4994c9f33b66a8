/*
 * Sends the paged withdrawal-history request. walletLog passes page and page size as strings to
 * WITHDRAW_LIST. Results come back only through the callback, so the caller does the parsing.
 */
package com.evnetro.speed.view.business.withdraw;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class WithdrawHistoryModel extends BaseModel{

    public WithdrawHistoryModel(Context context) {
        super(context);
    }

    public void walletLog(String page, String pageSize,HttpRequestCallBack callBack){
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("page", page);
        netClient.addParam("pageSize", pageSize);
        netClient.send(NetApi.URL.WITHDRAW_LIST, callBack);
    }
}
