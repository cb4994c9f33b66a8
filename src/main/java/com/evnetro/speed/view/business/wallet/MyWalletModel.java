/*
 * Sends the two wallet HTTP requests through a NetClient from ClientFactory; the presenter's
 * callback parses each response.
 */
package com.evnetro.speed.view.business.wallet;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

/**
 * 我的钱包model
 */
public class MyWalletModel extends BaseModel {

    public MyWalletModel(Context mContext) {
        super(mContext);
    }

    public void walletLog(String page, String pageSize, HttpRequestCallBack mCallBack) {
        NetClient mRequestClient = ClientFactory.getInstance();
        // Paging values go out as strings; the presenter passes the page number and a fixed size
        // of "20".
        mRequestClient.addParam("page", page);
        mRequestClient.addParam("pageSize", pageSize);
        mRequestClient.send(NetApi.URL.WALLET_LOG, mCallBack);
    }

    public void getWalletInfo(HttpRequestCallBack mCallBack) {
        NetClient mRequestClient = ClientFactory.getInstance();
        // No parameters are added; the request goes to WALLET_INFO as it is.
        mRequestClient.send(NetApi.URL.WALLET_INFO, mCallBack);

    }

}
