/*
 * A WebView that turns on JavaScript, DOM storage and wide-viewport scaling when it is
 * constructed.
 */
package com.evnetro.speed.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * @说明 开启 js 和本地存储的 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together these make pages follow their viewport meta tag and start zoomed out to fit the
        // view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
