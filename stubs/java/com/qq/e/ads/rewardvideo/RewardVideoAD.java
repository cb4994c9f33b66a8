/*
 * Stand-in for GDT ads (an ad service, not rebuilt): no ad is filled, so every load ends in onError.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.noAd(() -> listener.onError(AdError.noFill()));
    }

    public boolean hasShown() {
        return false;
    }

    public long getExpireTimestamp() {
        // Always 0 here; GDT returns the loaded ad's expiry.
        return 0;
    }

    public void showAD() {
    }
}
