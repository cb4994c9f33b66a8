/*
 * Validates login input, calls LoginModel, and on success saves the returned user, posts
 * LoginSuccessEvent and notifies the LoginView. A failed check shows a toast and sends nothing.
 * Password login also starts the device binding and the upload of the installed app list through
 * BackgroundTask; code login does not.
 */
package com.evnetro.speed.view.business.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.LoginSuccessEvent;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ExceptionUtil;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.utils.VerifyUtil;
import com.evnetro.speed.view.common.BackgroundTask;
import com.evnetro.speed.view.common.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter {
    private LoginModel mModel;

    public LoginPresenter(Context mContext) {
        super(mContext);
        mModel = new LoginModel(mContext);
    }

    /**
     * 查询是否登陆成功
     */
    public void queryLogin(String phone, String password, final LoginView mView) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号码");
            return;
        }
        // Checks run in order: empty number, then number format, then empty password. The first
        // one that fails shows its toast and stops.
        if (!VerifyUtil.isMobileNumber(phone)) {
            ToastUtil.showShort("手机号格式错误，请重新输入！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入密码");
            return;
        }
        // The password is MD5-hashed before sending. The reply data is parsed as UserEntity, which
        // onSuccess reads back through getObj.
        mModel.login(phone, MD5Utils.md5(password), new HttpRequestCallBack(mContext,
                TypeToken.get(UserEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // The user is saved before the event and the view callback, so anything reacting
                // to them finds the user already stored.
                UserEntity.saveUserInfo((UserEntity) entity.getObj());
                EventBus.getDefault().post(new LoginSuccessEvent());
                BackgroundTask.getBackgroundTask().bindDevice();
                BackgroundTask.getBackgroundTask().uploadInstallAppList();
                mView.loginSuccess();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    public void queryCheckCode(String mobile, final LoginView mView) {
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号码");
            return;
        }
        // Errors are shown through ExceptionUtil.showDialog, and setIsShowException(false) is set
        // on the callback.
        mModel.queryCheckCode(mobile, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                mView.queryVerifyCodeSuccess();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ExceptionUtil.showDialog(entity.getMessage());
            }
        }.setIsShowException(false));
    }

    /**
     * Checks only for empty values; unlike queryLogin, the number format is not validated.
     */
    public void loginByCode(String mobile, String code, final LoginView mView) {
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        mModel.loginByCode(mobile, code, new HttpRequestCallBack(mContext,
                TypeToken.get(UserEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                UserEntity.saveUserInfo((UserEntity) entity.getObj());
                EventBus.getDefault().post(new LoginSuccessEvent());
                mView.loginSuccess();
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }
}
