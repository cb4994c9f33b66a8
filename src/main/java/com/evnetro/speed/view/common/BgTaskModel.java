package com.evnetro.speed.view.common;

import com.evnetro.speed.entity.TkUserInfoEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;

/**
 * 后台任务Model
 */

public class BgTaskModel {

    public void queryAccountDetail(HttpRequestCallBack requestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.USER_INFO, requestCallBack);
    }

    public void unBindDevice(HttpRequestCallBack requestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.UN_BIND_DEVICE, requestCallBack);
    }

    public void bindDevice(String pushDeviceId, HttpRequestCallBack requestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("pushDeviceId", pushDeviceId);
        client.send(NetApi.URL.BIND_DEVICE, requestCallBack);
    }

    public void uploadInstallAppList(String packages, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("package", packages);
        client.send(NetApi.URL.SAVE_APP_PACKAGE, httpRequestCallBack);
    }

    public void tkUserInfo(TkUserInfoEntity entity, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("nick", entity.getNick());
        client.addParam("ava", entity.getAva());
        client.addParam("openId", entity.getOpenId());
        client.addParam("openSid", entity.getOpenSid());
        client.addParam("topAccessToken", entity.getTopAccessToken());
        client.addParam("topAuthCode", entity.getTopAuthCode());
        client.addParam("topExpireTime", entity.getTopExpireTime());
        client.send(NetApi.TK.SAVE_USER_INFO, httpRequestCallBack);
    }
}
