/*
 * Called back by the presenter once the server accepts the reset.
 */
package com.evnetro.speed.view.business.password.pwd;

/**
 * 找回密码
 */

public interface SetNewPasswordView {
    void resetSuccess();
}
