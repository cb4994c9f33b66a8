/*
 * Callbacks the presenter uses to report a sent code, and a verified code with its reset token.
 */
package com.evnetro.speed.view.business.password.pwd.forget;

public interface ForgetPasswordCheckCodeView {

    void queryVerifyCodeSuccess();

    void verifyCheckCodeSuccess(String resetPwdToken);
}
