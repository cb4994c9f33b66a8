/*
 * Builds the two network requests of the forgot-transaction-password flow. One asks the server to
 * send a code to a mobile number, and the other submits the number with the entered code. Each
 * gets a NetClient from ClientFactory, adds form parameters, sends to a NetApi URL and reports
 * through the caller's callback.
 */
package com.evnetro.speed.view.business.password.transaction.forget;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

/**
 * 忘记交易密码 Model
 */
public class ForgetTransactionPasswordCheckCodeModel extends BaseModel {

    public ForgetTransactionPasswordCheckCodeModel(Context context) {
        super(context);
    }

    public void queryCheckCode(String mobile, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        // "mobile" is the only parameter of the send-code request.
        client.addParam("mobile", mobile);
        client.send(NetApi.URL.SEND_WITHDRAW_CODE, callBack);
    }

    public void verifyCheckCode(String mobile, String checkCode, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        // The verify request carries the same "mobile" key plus the user's code under
        // "verifyCode".
        client.addParam("verifyCode", checkCode);
        client.send(NetApi.URL.VALID_WITHDRAW_CODE, callBack);
    }
}
