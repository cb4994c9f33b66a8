/*
 * Opens an ad's target link in the in-app WebView when it begins with "http", which also matches
 * https; null and any other scheme do nothing.
 */
package com.evnetro.speed.utils;

import android.app.Activity;

import com.evnetro.speed.view.business.webview.WebViewActivity;

/**
 * @说明 广告链接跳转: http 链接用 WebView 打开
 */
public class SchemeUtil {

    private SchemeUtil() {
    }

    public static void checkCommonJumpLink(Activity activity, String targetUrl) {
        if (targetUrl != null && targetUrl.startsWith("http")) {
            WebViewActivity.startThisActivity(activity, "", targetUrl);
        }
    }
}
