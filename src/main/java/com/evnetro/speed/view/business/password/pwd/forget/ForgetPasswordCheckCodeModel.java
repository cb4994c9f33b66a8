/*
 * Sends the two check-code requests of password recovery: one asks for a code to be sent to a
 * mobile number, and the other checks a code the user typed. Each call takes a NetClient from
 * ClientFactory, adds its form parameters and sends to a NetApi URL. The result goes to the
 * caller's callback.
 */
package com.evnetro.speed.view.business.password.pwd.forget;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class ForgetPasswordCheckCodeModel extends BaseModel {

    public ForgetPasswordCheckCodeModel(Context context) {
        super(context);
    }


    /**
     * 发送验证码
     *
     * @param mobile
     * @param httpRequestCallBack
     */
    public void queryCheckCode(String mobile, HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", mobile);
        netClient.send(NetApi.URL.SEND_FIND_PWD_CODE, httpRequestCallBack);
    }

    /**
     * 验证验证码
     *
     * @param mobile
     * @param verifyCode
     * @param httpRequestCallBack
     */
    public void verifyCheckCode(String mobile, String verifyCode, HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", mobile);
        // The code is sent together with the mobile it was requested for.
        netClient.addParam("verifyCode", verifyCode);
        netClient.send(NetApi.URL.VALID_FIND_PWD_CODE, httpRequestCallBack);
    }
}
