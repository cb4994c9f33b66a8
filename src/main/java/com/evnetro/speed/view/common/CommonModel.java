package com.evnetro.speed.view.common;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;

/**
 * 公共数据层
 */

public class CommonModel extends BaseModel {
    public CommonModel(Context context) {
        super(context);
    }

    public void queryAccountDetail(HttpRequestCallBack requestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.USER_INFO, requestCallBack);
    }
}
