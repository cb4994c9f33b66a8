/*
 * Shows short or long toasts through the application context, so callers need no Activity.
 */
package com.evnetro.speed.utils;

import android.widget.Toast;

import com.evnetro.speed.base.App;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
