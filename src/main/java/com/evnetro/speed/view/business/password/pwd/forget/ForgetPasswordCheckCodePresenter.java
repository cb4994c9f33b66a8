/*
 * Sits between ForgetPasswordCheckCodeActivity and ForgetPasswordCheckCodeModel. Each method first
 * validates its input with a PasswordPresenter and sends the request through the model only if
 * validation passes. Success is reported through the ForgetPasswordCheckCodeView passed in. The
 * view is supplied per call rather than stored, so each callback holds the view it was created
 * with.
 */
package com.evnetro.speed.view.business.password.pwd.forget;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ExceptionUtil;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.business.password.PasswordPresenter;
import com.evnetro.speed.view.common.BasePresenter;

public class ForgetPasswordCheckCodePresenter extends BasePresenter {

    private final ForgetPasswordCheckCodeModel mModel;
    private final PasswordPresenter passwordPresenter;

    public ForgetPasswordCheckCodePresenter(Context context) {
        super(context);
        mModel = new ForgetPasswordCheckCodeModel(context);
        passwordPresenter = new PasswordPresenter(context);
    }

    public void queryCheckCode(String mobile, ForgetPasswordCheckCodeView mView) {
        // If checkMobile rejects the number, the method returns without sending any request.
        if (!passwordPresenter.checkMobile(mobile)) {
            return;
        }
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack(mContext, true) {

            @Override
            public void onSuccess(HttpClientEntity baseResponse) {
                mView.queryVerifyCodeSuccess();
            }

            @Override
            public void onError(HttpClientEntity baseResponse) {
                // Failures of the code request are shown here as a dialog with the server's
                // message.
                ExceptionUtil.showDialog(baseResponse.getMessage());
            }
        };
        httpRequestCallBack.setIsShowException(false);
        mModel.queryCheckCode(mobile, httpRequestCallBack);
    }

    public void verifyCheckCode(String mobile, String verifyCode, ForgetPasswordCheckCodeView mView) {
        // The code is checked only after the mobile passes, and either failure sends nothing.
        if (!passwordPresenter.checkMobile(mobile) || !passwordPresenter.checkVerifyCode(verifyCode)) {
            return;
        }
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack(mContext, true) {

            // The token is read as a String under the key resetPwdToken in the response JSON data
            // and handed to the view unchanged.
            @Override
            public void onSuccess(HttpClientEntity baseResponse) {
                //验证密码成功之后返回resetPwdToken
                String resetPwdToken = (String) JsonAnalysis.analysisJsonByDataKey(
                        baseResponse.getJsonData(),
                        TypeToken.get(String.class).getType(),
                        "resetPwdToken");
                mView.verifyCheckCodeSuccess(resetPwdToken);
            }

            @Override
            public void onError(HttpClientEntity baseResponse) {
            }
        };
        mModel.verifyCheckCode(mobile, verifyCode, httpRequestCallBack);
    }

}
