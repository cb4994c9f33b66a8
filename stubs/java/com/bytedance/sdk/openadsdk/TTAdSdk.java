/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): no ad is ever filled, so every
 * load ends in its listener's onError, on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();

    /**
     * Ignores config here; Pangle initializes with it.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
