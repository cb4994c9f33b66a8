/*
 * Callbacks the presenter uses to report that a code was sent or verified, passing the reset
 * token.
 */
package com.evnetro.speed.view.business.password.transaction.forget;

/**
 * 忘记交易密码获取验证码
 */
public interface ForgetTransactionPasswordCheckCodeView {
    void queryVerifyCodeSuccess();
    void verifyCheckCodeSuccess(String token);
}
