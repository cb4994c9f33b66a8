/*
 * Builds and sends the three login requests, each on a NetClient from ClientFactory with form
 * params and a callback from the caller. Password login and code login post to the same LOGIN URL
 * and differ only in sending "password" versus "verifyCode".
 */
package com.evnetro.speed.view.business.login;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class LoginModel extends BaseModel {

    public LoginModel(Context context) {
        super(context);
    }

    public void login(String mobile, String password, HttpRequestCallBack requestCallback) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);//手机号
        client.addParam("password", password);  //MD5加密，输入的登录密码
        client.send(NetApi.URL.LOGIN, requestCallback);
    }

    /**
     * Asks the server to send a login code to mobile; the number is not checked here.
     */
    public void queryCheckCode(String mobile, HttpRequestCallBack back) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.send(NetApi.URL.SEND_LOGIN_CODE, back);
    }

    public void loginByCode(String mobile, String code, HttpRequestCallBack back) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.addParam("verifyCode", code);
        client.send(NetApi.URL.LOGIN, back);
    }
}
