/*
 * Callbacks LoginPresenter makes to its screen after a successful login or code request.
 */
package com.evnetro.speed.view.business.login;

public interface LoginView {
    void loginSuccess();
    //查询验证码成功
    void queryVerifyCodeSuccess();
}
