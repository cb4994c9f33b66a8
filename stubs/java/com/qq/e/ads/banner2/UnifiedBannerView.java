/*
 * Stand-in for GDT ads (an ad service, not rebuilt): an empty view; no ad is filled, so every
 * load ends in onNoAD.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        AdError.noAd(() -> listener.onNoAD(AdError.noFill()));
    }

    public void destroy() {
    }
}
