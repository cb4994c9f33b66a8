/*
 * Stand-in for Alibaba Baichuan (Taobao login and trade, a sign-in service, not rebuilt): never
 * logged in; an opened URL is only recorded and reported as failed.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlibcTrade {

    /** Every URL opened, in order. */
    public static final List<String> openedUrls = new ArrayList<>();

    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> exParams, AlibcTradeCallback callback) {
        // Opens nothing in this stub: it records the URL and always reports failure -1, where
        // Baichuan shows the page.
        openedUrls.add(url);
        callback.onFailure(-1, "淘宝不可用");
        return -1;
    }
}
