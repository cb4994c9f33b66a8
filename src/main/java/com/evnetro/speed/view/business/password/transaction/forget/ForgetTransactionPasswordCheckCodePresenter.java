/*
 * Connects the forgot-password screen to its model. It checks input with PasswordPresenter before
 * any request, sends the request through the model, and reports success back through
 * ForgetTransactionPasswordCheckCodeView. For the send-code request, server errors are shown in a
 * dialog by this class. A successful verify response yields the reset token the next screen needs.
 */
package com.evnetro.speed.view.business.password.transaction.forget;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ExceptionUtil;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.business.password.PasswordPresenter;
import com.evnetro.speed.view.common.BasePresenter;

import java.lang.reflect.Type;

/**
 * 忘记交易密码 presenter
 */
public class ForgetTransactionPasswordCheckCodePresenter extends BasePresenter {
    private final ForgetTransactionPasswordCheckCodeModel mModel;
    /**
     * Its checkMobile and checkVerifyCode results decide whether a request is sent at all.
     */
    private final PasswordPresenter passwordPresenter;//提出检验手机号码、验证码工具类

    public ForgetTransactionPasswordCheckCodePresenter(Context context) {
        super(context);
        mModel = new ForgetTransactionPasswordCheckCodeModel(context);
        passwordPresenter = new PasswordPresenter(context);
    }

    public void queryCheckCode(String mobile, final ForgetTransactionPasswordCheckCodeView mView) {
        // If the check fails, no request is made and the view receives no callback.
        if (passwordPresenter.checkMobile(mobile)) {
            mModel.queryCheckCode(mobile, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    mView.queryVerifyCodeSuccess();
                }

                @Override
                public void onError(HttpClientEntity httpClientEntity) {
                    // This callback sets setIsShowException(false) below and shows the server's
                    // message in a dialog through ExceptionUtil here.
                    ExceptionUtil.showDialog(httpClientEntity.getMessage());
                }

            }.setIsShowException(false));
        }
    }

    public void verifyCheckCode(String mobile, String checkCode, final ForgetTransactionPasswordCheckCodeView mView) {
        // && short-circuits, so the code is checked only after the mobile number passes.
        if (passwordPresenter.checkMobile(mobile) && passwordPresenter.checkVerifyCode(checkCode)) {
            mModel.verifyCheckCode(mobile, checkCode, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    // A String TypeToken makes the analyzer return the value stored under
                    // "resetPwdToken" in the response data as a String, which the view then
                    // forwards.
                    Type type = TypeToken.get(String.class).getType();
                    String token = (String) JsonAnalysis.analysisJsonByDataKey(httpClientEntity.getJsonData(), type, "resetPwdToken");
                    mView.verifyCheckCodeSuccess(token);
                }

                @Override
                public void onError(HttpClientEntity httpClientEntity) {

                }
            });
        }
    }
}
