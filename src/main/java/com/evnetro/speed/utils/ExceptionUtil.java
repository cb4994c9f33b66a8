/*
 * Shows error messages to the user as short toasts and skips empty text.
 */
package com.evnetro.speed.utils;

import android.content.Context;

import com.evnetro.speed.entity.HttpClientEntity;

/**
 * @说明 错误提示
 */
public class ExceptionUtil {

    private ExceptionUtil() {
    }

    public static void showDialog(String message) {
        if (StringUtil.isNotEmpty(message)) {
            ToastUtil.showShort(message);
        }
    }

    public static void showDialog(Context context, HttpClientEntity entity, boolean isShow) {
        // Nothing is shown when isShow is false or entity is null; otherwise the entity's message
        // goes through the empty check above.
        if (isShow && entity != null) {
            showDialog(entity.getMessage());
        }
    }
}
