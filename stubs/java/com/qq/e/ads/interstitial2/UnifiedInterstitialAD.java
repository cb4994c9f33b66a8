/*
 * Stand-in for GDT ads (an ad service, not rebuilt): no ad is filled, so every load ends in onNoAD.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.noAd(() -> listener.onNoAD(AdError.noFill()));
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
    }

    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    /**
     * These settings are ignored here, unlike GDT, which applies them to video ads.
     */
    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public Map<String, Object> getExt() {
        return new HashMap<>();
    }
}
