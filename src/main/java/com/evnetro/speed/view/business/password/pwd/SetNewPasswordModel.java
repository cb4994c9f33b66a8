/*
 * Sends the password reset request with the phone number, the password exactly as the caller gives
 * it and the reset token. The outcome comes back through the callback.
 */
package com.evnetro.speed.view.business.password.pwd;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

/**
 * 找回密码
 */

public class SetNewPasswordModel extends BaseModel {
    public SetNewPasswordModel(Context context) {
        super(context);
    }

    /**
     * 重置密码
     */
    public void setNewPassword(String mobile, String password, String resetPwdToken, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        // The presenter passes an MD5 hash here, not the plain-text entry.
        client.addParam("password", password);
        client.addParam("resetPwdToken", resetPwdToken);
        client.send(NetApi.URL.RESET_PASSWORD, httpRequestCallBack);
    }
}
