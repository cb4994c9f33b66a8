/*
 * Checks that the two password entries match, then sends the MD5 hash of the password together
 * with the phone number and reset token. It calls the view's resetSuccess once the server accepts.
 */
package com.evnetro.speed.view.business.password.pwd;

import android.content.Context;

import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BasePresenter;
import com.evnetro.speed.view.common.CommonPresenter;

/**
 * 找回密码
 */

public class SetNewPasswordPresenter extends BasePresenter {
    private final SetNewPasswordModel mModel;
    private final CommonPresenter mCommonPresenter;

    public SetNewPasswordPresenter(Context context) {
        super(context);
        mModel = new SetNewPasswordModel(context);
        mCommonPresenter = new CommonPresenter(context);
    }

    /**
     * 重置密码
     */
    public void setNewPassword(String mobile, String password, String confirmPassword, String resetPwdToken, final SetNewPasswordView view) {
        // A mismatch only shows a toast and returns, so no request is made. password must be
        // non-null because equals is called on it.
        if (!password.equals(confirmPassword)) {
            ToastUtil.showShort("两次密码不一致");
            return;
        }

        // Only the first entry is hashed and sent, and at this point it equals the confirmation.
        mModel.setNewPassword(mobile, MD5Utils.md5(password), resetPwdToken, new HttpRequestCallBack(mContext,true) {
            @Override
            public void onSuccess(HttpClientEntity jsonBody) {
                view.resetSuccess();
            }

            @Override
            public void onError(HttpClientEntity jsonBody) {

            }
        });
    }
}
