/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): no ad is ever filled, so every
 * load ends in its listener's onError, on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTAdNative {

    private static final int NO_AD = 20001;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(View splashView);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(View bannerView);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(Runnable show);
    }

    /**
     * The AdSlot is ignored in this stub, unlike Pangle, which requests an ad for the slot's code
     * id.
     */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener) {
        noAd(() -> listener.onError(NO_AD, "没有广告"));
    }

    public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
        noAd(() -> listener.onError(NO_AD, "没有广告"));
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        noAd(() -> listener.onError(NO_AD, "没有广告"));
    }

    private static void noAd(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
