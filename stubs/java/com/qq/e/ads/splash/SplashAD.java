/*
 * Stand-in for GDT ads (an ad service, not rebuilt): no ad is filled, so every fetch ends in onNoAD.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        // Puts nothing in container, where GDT shows the splash.
        AdError.noAd(() -> listener.onNoAD(AdError.noFill()));
    }
}
