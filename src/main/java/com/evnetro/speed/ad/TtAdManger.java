/*
 * Adapts TTAdSdk to AdManager.AdPlatformListener. init must run once with a context before any
 * load, because every load asks TTAdSdk.getAdManager for a new TTAdNative bound to the calling
 * activity. Each load builds an AdSlot from a position id and maps the SDK callbacks onto the
 * app's listener: an error becomes loadAdError, and a loaded view or reward video becomes
 * loadAdSuccess. Home and withdraw banners share one banner path, while the withdraw video and the
 * claim flow both use the reward video path. Token video requests get an answer at once, and
 * nothing is loaded for them.
 */
package com.evnetro.speed.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evnetro.speed.entity.CustomAdEntity;
import com.evnetro.speed.entity.CustomAdInfo;
import com.evnetro.speed.entity.DailyTokenEntity;
import com.evnetro.speed.entity.ReceiverTokenDialogInfo;
import com.evnetro.speed.entity.ThirdAdInnerEntity;

/**
 * @说明 穿山甲广告
 */
public class TtAdManger implements AdManager.AdPlatformListener {

    private static final String TT_APP_ID = "YOUR_TT_APP_ID";

    /**
     * 初始化穿山甲广告平台
     */
    public static void init(Context context) {
        // The config carries only the app id; every later createAdNative depends on this call
        // having run.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(TT_APP_ID).build());
    }

    @Override
    public void loadWelcomeBanner(Activity activity, String posId, final AdManager.GetSplashAdListener getAdListener) {
        // The splash view goes straight into the listener's container rather than through a
        // CustomAdEntity.
        createAdNative(activity).loadSplashAd(createSlot(posId), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                getAdListener.loadAdError();
            }

            @Override
            public void onSplashAdLoad(View splashView) {
                // Old children are cleared first, so a repeat load shows one splash view instead
                // of two stacked views.
                getAdListener.getShowView().removeAllViews();
                getAdListener.getShowView().addView(splashView);
                // null is passed because the view is already shown, so listeners must not read the
                // entity here.
                getAdListener.loadAdSuccess(null);
            }
        });
    }

    @Override
    public void loadHomeBanner(Activity activity, String posId, AdManager.GetAdListener getAdListener) {
        loadBanner(activity, posId, getAdListener);
    }

    @Override
    public void loadWithdrawBanner(Activity activity, String posId, AdManager.GetAdListener getAdListener) {
        loadBanner(activity, posId, getAdListener);
    }

    @Override
    public void loadWithdrawVideo(Activity activity, String posId, String videoPosId, AdManager.GetAdListener getAdListener) {
        // Only videoPosId reaches the slot; posId is ignored on this platform.
        loadRewardVideo(activity, videoPosId, getAdListener);
    }

    /**
     * No token video here: "0" with no ad info at once, as GdtAdManager does.
     */
    @Override
    public void loadTokenVideo(Activity activity, ThirdAdInnerEntity adInfo, DailyTokenEntity dailyTokenEntity, AdManager.GetTokenListener getTokenListener) {
        getTokenListener.getToken("0", null);
    }

    /**
     * The claim's reward video; without one the token video path runs instead.
     */
    @Override
    public void checkReShowAdType(final Activity activity, ReceiverTokenDialogInfo info, final DailyTokenEntity dailyTokenEntity, final AdManager.GetTokenListener getTokenListener) {
        loadRewardVideo(activity, info.getAd_pos_id(), new AdManager.GetAdListener() {
            @Override
            public void loadAdSuccess(CustomAdEntity adEntity) {
            }

            @Override
            public void loadAdError() {
                // On a load error the claim falls back to AdManager.loadTokenVideo with the same
                // token entity and listener, so the listener still gets an answer.
                AdManager.loadTokenVideo(activity, dailyTokenEntity, getTokenListener);
            }

            @Override
            public void onAdClick(CustomAdEntity adEntity) {
                // A click reports "1" and a close reports "0", each with an empty CustomAdInfo
                // rather than null.
                getTokenListener.getToken("1", new CustomAdInfo());
            }

            @Override
            public void onAdClose(CustomAdEntity adEntity) {
                getTokenListener.getToken("0", new CustomAdInfo());
            }
        });
    }

    /**
     * Shared by the home and withdraw banners; the loaded view is wrapped in a CustomAdEntity for
     * the caller to place.
     */
    private void loadBanner(Activity activity, String posId, final AdManager.GetAdListener getAdListener) {
        createAdNative(activity).loadBannerAd(createSlot(posId), new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                getAdListener.loadAdError();
            }

            @Override
            public void onBannerAdLoad(View bannerView) {
                CustomAdEntity entity = new CustomAdEntity();
                entity.setAdView(bannerView);
                getAdListener.loadAdSuccess(entity);
            }
        });
    }

    private void loadRewardVideo(Activity activity, String posId, final AdManager.GetAdListener getAdListener) {
        createAdNative(activity).loadRewardVideoAd(createSlot(posId), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                getAdListener.loadAdError();
            }

            @Override
            public void onRewardVideoAdLoad(Runnable show) {
                // Success is reported before show.run, so the listener hears of the load before
                // the video plays; this entity has no view.
                getAdListener.loadAdSuccess(new CustomAdEntity());
                show.run();
            }
        });
    }

    /**
     * A new TTAdNative is made for each request and tied to the given activity; none is cached.
     */
    private TTAdNative createAdNative(Activity activity) {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    private AdSlot createSlot(String posId) {
        // Only the code id is set on the slot; every other builder option is left unset.
        return new AdSlot.Builder().setCodeId(posId).build();
    }
}
