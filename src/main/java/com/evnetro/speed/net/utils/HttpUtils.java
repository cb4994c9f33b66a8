/*
 * Turns a request failure into text to show the user.
 */
package com.evnetro.speed.net.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evnetro.speed.R;
import com.evnetro.speed.net.ex.HttpException;

public class HttpUtils {

    private HttpUtils() {
    }

    /** 网络异常的提示文字 */
    public static String getErrorMsg(Context context, HttpException e) {
        // A null exception or an empty message falls back to the app's default server error
        // string.
        if (e == null || TextUtils.isEmpty(e.getErrorMessage())) {
            return context.getString(R.string.default_server_error_str);
        }
        return e.getErrorMessage();
    }
}
