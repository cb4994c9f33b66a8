/*
 * Validates phone and verification-code input before a password flow goes on. Each check shows a
 * dialog with the first problem it finds and returns false, or returns true when the input passes.
 */
package com.evnetro.speed.view.business.password;

import android.content.Context;
import android.text.TextUtils;

import com.evnetro.speed.utils.ExceptionUtil;
import com.evnetro.speed.utils.VerifyUtil;
import com.evnetro.speed.view.common.BasePresenter;

/**
 * 密码相关输入校验
 */

public class PasswordPresenter extends BasePresenter {

    public PasswordPresenter(Context context) {
        super(context);
    }

    /**
     * 验证手机号码是否有效
     */
    public boolean checkMobile(String mobile) {
        // TextUtils.isEmpty treats both null and "" as missing, so the format check below never
        // receives them.
        if (TextUtils.isEmpty(mobile)) {
            ExceptionUtil.showDialog("请输入手机号码");
            return false;
        }

        if (!VerifyUtil.isMobileNumber(mobile)) {
            ExceptionUtil.showDialog("请输入正确的手机号码");
            return false;
        }

        return true;
    }

    /**
     * 验证验证码是否有效
     */
    public boolean checkVerifyCode(String text) {
        if (TextUtils.isEmpty(text)) {
            ExceptionUtil.showDialog("请输入验证码");
            return false;
        }


        return true;
    }
}
