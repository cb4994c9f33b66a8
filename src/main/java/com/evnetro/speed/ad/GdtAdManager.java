/*
 * Loads splash, banner, reward-video and three kinds of interstitial ads through the ad SDK. Each
 * request builds a new SDK object with an anonymous listener that turns SDK callbacks into calls
 * on the caller's GetAdListener. checkReShowAdType drives the token flow: it shows a progress
 * dialog, starts a five-second timer and picks a loader by sub ad type. The dialog acts as the
 * wait flag: a load success dismisses it, and otherwise the first of the timer or a load error to
 * find it still showing falls back to AdManager.loadTokenVideo. The isClick field is shared by the
 * reward and interstitial loaders and reset at the start of each one, so a click on the current ad
 * replaces its separate close report.
 */
package com.evnetro.speed.ad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;

import com.evnetro.speed.entity.CustomAdEntity;
import com.evnetro.speed.entity.CustomAdInfo;
import com.evnetro.speed.entity.DailyTokenEntity;
import com.evnetro.speed.entity.ReceiverTokenDialogInfo;
import com.evnetro.speed.entity.ThirdAdInnerEntity;
import com.evnetro.speed.permission.PermissionsActivity;
import com.evnetro.speed.permission.PermissionsManager;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.NumberAgent;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.ProgressDialogView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtAdManager implements AdManager.AdPlatformListener {

    /**
     * App id passed to every SDK constructor in this class, together with the caller's placement
     * id.
     */
    private static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    /**
     * Held so the view built here can be handed to the caller before its load starts; each
     * loadBanner call replaces it.
     */
    private UnifiedBannerView bannerAd;
    private UnifiedInterstitialAD insertAd;//插屏
    /**
     * Shared by the window and full-screen video loaders, so the latest request replaces it; their
     * listeners read ext data from whatever instance this field holds when the callback runs.
     */
    private UnifiedInterstitialAD insertVideoAd;//插屏视频
    /**
     * Read from inside its own onADLoad callback to check hasShown and the expiry, which works
     * because it is assigned before loadAD is called.
     */
    private RewardVideoAD rewardVideoAD;//激励视频
    /**
     * Set by a click on a reward or interstitial ad and reset when each of those loaders starts;
     * the close callbacks read it so the caller gets either a click report or a close report for
     * an ad, not both.
     */
    boolean isClick = false;

    /**
     * Returns true when the read/write storage permissions are already granted; otherwise it
     * starts PermissionsActivity for a result with only the missing permissions and returns false,
     * so the user's answer arrives later through the activity result, not through this return
     * value.
     */
    public static boolean checkAdPermission(Activity activity) {
        if (PermissionsManager.getInstance().isLackPermissions(PermissionsManager.requestReadWriteStorage())) {
            PermissionsActivity.startActivityForResult(activity, 39321,
                    PermissionsManager.getInstance().lackPermissions(PermissionsManager.requestReadWriteStorage()));
            return false;
        }
        return true;
    }

    /**
     * The welcome, home and withdraw entry points are thin routes: welcome goes to the splash
     * loader, and both banner slots go to the same banner loader.
     */
    @Override
    public void loadWelcomeBanner(final Activity activity, String posId, final AdManager.GetSplashAdListener getAdListener) {
        loadSplash(activity, posId, getAdListener);
    }

    @Override
    public void loadHomeBanner(final Activity activity, String posId, final AdManager.GetAdListener getAdListener) {
        loadBanner(activity, posId, getAdListener);
    }

    @Override
    public void loadWithdrawBanner(final Activity activity, String posId, final AdManager.GetAdListener getAdListener) {
        loadBanner(activity, posId, getAdListener);
    }

    /**
     * Only videoPosId is used and posId is ignored, so the withdraw video is always a reward
     * video.
     */
    @Override
    public void loadWithdrawVideo(final Activity activity, String posId, String videoPosId, final AdManager.GetAdListener getAdListener) {
        loadRewardVideo(activity, videoPosId, getAdListener);
    }


    /**
     * 优量汇开屏广告线
     *
     * @param activity
     * @param posId
     */
    private void loadSplash(final Activity activity, String posId, final AdManager.GetSplashAdListener getAdListener) {
        // The SDK fetches the ad and shows it straight into the caller's show view, using the
        // caller's skip view. Dismiss maps to onAdClose, no ad maps to loadAdError, present maps
        // to loadAdSuccess and a click maps to onAdClick, each with a null entity, so this path
        // carries no ad data.
        new SplashAD(activity, getAdListener.getSkipView(), GDT_APP_ID, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                getAdListener.onAdClose(null);
            }

            @Override
            public void onNoAD(AdError adError) {
                getAdListener.loadAdError();
            }

            @Override
            public void onADPresent() {
                getAdListener.loadAdSuccess(null);
            }

            @Override
            public void onADClicked() {
                getAdListener.onAdClick(null);
            }

            // Ticks, exposure and loaded events are not forwarded; onADPresent is what reports
            // success here.
            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }, 0).fetchAndShowIn(getAdListener.getShowView());
    }


    private void loadBanner(Activity activity, String posId, final AdManager.GetAdListener getAdListener) {
        bannerAd = new UnifiedBannerView(activity, GDT_APP_ID, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                getAdListener.loadAdError();
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            // Closing the banner reaches the caller as onAdClose with a null entity.
            @Override
            public void onADClosed() {
                getAdListener.onAdClose(null);
            }

            @Override
            public void onADClicked() {
                getAdListener.onAdClick(null);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        // Success is reported with the view wrapped in an entity before loadAD is even called, so
        // the caller can put the view on screen at once. A later failure still arrives through
        // onNoAD as loadAdError, after that success report.
        CustomAdEntity entity = new CustomAdEntity();
        entity.setAdView(bannerAd);
        getAdListener.loadAdSuccess(entity);
        bannerAd.loadAD();
    }

    @Override
    public void checkReShowAdType(final Activity mContext, final ReceiverTokenDialogInfo info, final DailyTokenEntity dailyTokenEntity, final AdManager.GetTokenListener getTokenListener) {
        // The progress dialog doubles as the wait flag for the timer and the error fallback below.
        final ProgressDialogView progressDialogView = new ProgressDialogView(mContext);
        progressDialogView.show();
        final AdManager.GetAdListener adListener = new AdManager.GetAdListener() {
            @Override
            public void loadAdSuccess(CustomAdEntity adEntity) {
                // Dismissing on success disarms both fallbacks, since each acts only while the
                // dialog is still showing.
                progressDialogView.dismiss();
            }

            @Override
            public void loadAdError() {
                // Falls back only while the dialog is up, so not again after the timer has.
                if (progressDialogView.isShowing()) {
                    progressDialogView.dismiss();
                    AdManager.loadTokenVideo(mContext, dailyTokenEntity, getTokenListener);
                }
            }

            @Override
            public void onAdClick(CustomAdEntity adEntity) {
                // A click reaches the token listener as type "1" and a close as "0", each carrying
                // the entity's property. The interstitial loaders fill that property with the ad's
                // ext data as JSON, while the reward loader passes a freshly created entity.
                CustomAdInfo customAdInfo = new CustomAdInfo();
                customAdInfo.setProperty(adEntity.getProperty());
                getTokenListener.getToken("1", customAdInfo);
            }

            @Override
            public void onAdClose(CustomAdEntity adEntity) {
                CustomAdInfo customAdInfo = new CustomAdInfo();
                customAdInfo.setProperty(adEntity.getProperty());
                getTokenListener.getToken("0", customAdInfo);
            }
        };

        // Five-second cap on the wait, ticking each second but acting only at the end: if no load
        // result has dismissed the dialog by then, it falls back to AdManager.loadTokenVideo. The
        // timer is not cancelled on success; it still fires but finds the dialog gone.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (progressDialogView.isShowing()) {
                    progressDialogView.dismiss();
                    AdManager.loadTokenVideo(mContext, dailyTokenEntity, getTokenListener);
                }
            }
        }.start();

        //3插屏广告 6激励视频 7全屏视频 8插屏视频
        if (info.getSub_ad_type().equals(AdManager.SUB_AD_TYPE.INSERT)) {
            // All four branches share the same adListener. A sub ad type that matches none of them
            // loads nothing, so the timer triggers the fallback after five seconds.
            loadInsertAd(mContext, info.getAd_pos_id(), adListener);
        } else if (info.getSub_ad_type().equals(AdManager.SUB_AD_TYPE.REWARD_VIDEO)) {
            loadRewardVideo(mContext, info.getAd_pos_id(), adListener);
        } else if (info.getSub_ad_type().equals(AdManager.SUB_AD_TYPE.INSERT_FULL_VIDEO)) {
            // The two video types also pass the configured minimum and maximum durations as
            // strings, which the loaders parse.
            loadInsertFullVideoAd(mContext, info.getAd_pos_id(), info.getVideo_min_time(), info.getVideo_max_time(), adListener);
        } else if (info.getSub_ad_type().equals(AdManager.SUB_AD_TYPE.INSERT_WINDOW_VIDEO)) {
            loadInsertWindowVideoAd(mContext, info.getAd_pos_id(), info.getVideo_min_time(), info.getVideo_max_time(), adListener);
        }
    }

    private void loadRewardVideo(final Activity activity, String posId, final AdManager.GetAdListener getAdListener) {
        // Resetting the shared flag stops a click on an earlier ad from turning this ad's close
        // into a click report.
        isClick = false;
        //预加载激励视频广告
        rewardVideoAD = new RewardVideoAD(activity, GDT_APP_ID, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // 广告数据加载成功，可在此回调后进行广告展示
                if (!rewardVideoAD.hasShown()) {
                    long delta = 1000;// //建议给广告过期时间加个缓冲差，这样怕出现广告开始展示时已经过期了
                    // Shows the ad only while at least one second of validity remains. For
                    // example, with an expiry timestamp of 60000 the ad shows while
                    // elapsedRealtime is below 59000; otherwise loadAdError lets the token flow
                    // fall back.
                    if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                        rewardVideoAD.showAD();
                        // Success is reported right after showAD, with an empty entity.
                        getAdListener.loadAdSuccess(new CustomAdEntity());
                    } else {
                        ToastUtil.showShort("激励视频广告已过期，请再次请求广告后进行广告展示！");
                        getAdListener.loadAdError();
                    }
                } else {
                    // An ad that was already shown also counts as a load failure, so the caller
                    // can fall back.
                    ToastUtil.showShort("此条广告已经展示过，请再次请求广告后进行广告展示！");
                    getAdListener.loadAdError();
                }
            }

            @Override
            public void onVideoCached() {
                // 视频素材加载完成
            }

            @Override
            public void onADShow() {
                // 广告展示
            }


            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                // 广告达到奖励条件时回调
            }

            @Override
            public void onADClick() {
                // Only records the click; the one report to the caller waits for onADClose.
                isClick = true;
            }

            @Override
            public void onVideoComplete() {
                // 视频播放结束回调
            }

            @Override
            public void onADClose() {
                // 广告被关闭时回调
                if (isClick) {
                    // A clicked ad is reported as a click instead of a close, so the caller hears
                    // exactly one of the two when the ad closes.
                    getAdListener.onAdClick(new CustomAdEntity());
                } else {
                    getAdListener.onAdClose(new CustomAdEntity());
                }
            }

            @Override
            public void onError(AdError adError) {
                // 加载失败时回调
                getAdListener.loadAdError();
            }
        });
        // Loading is asynchronous; the ad is shown from onADLoad once its data arrives.
        rewardVideoAD.loadAD();
    }

    @Override
    public void loadTokenVideo(Activity activity, ThirdAdInnerEntity thirdAdInnerEntity, DailyTokenEntity dailyTokenEntity, AdManager.GetTokenListener getTokenListener) {
        // No video is played here: the listener at once receives token type "0" with no ad info.
        getTokenListener.getToken("0", null);
    }

    /**
     * Window-style interstitial video. It differs from loadInsertFullVideoAd only in calling
     * show(activity) instead of showFullScreenAD and loadAD instead of loadFullScreenAD.
     */
    private void loadInsertWindowVideoAd(final Activity activity, String posId, String minTime, String maxTime, final AdManager.GetAdListener getAdListener) {
        isClick = false;
        insertVideoAd = new UnifiedInterstitialAD(activity, GDT_APP_ID, posId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // 广告加载成功后，可以在此处调用展示代码显示广告
                        CustomAdEntity entity = new CustomAdEntity();
                        entity.setProperty(JsonAnalysis.toJson(insertVideoAd.getExt()));
                        // Success is reported before the ad is shown, with the ad's ext data as
                        // JSON in the entity property.
                        getAdListener.loadAdSuccess(entity);
                        insertVideoAd.show(activity);
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        getAdListener.loadAdError();
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                        // A click is reported at once and the code then closes the ad; onADClosed
                        // sees the flag and skips the close report, so one ad never yields both.
                        isClick = true;
                        CustomAdEntity entity = new CustomAdEntity();
                        entity.setProperty(JsonAnalysis.toJson(insertVideoAd.getExt()));
                        getAdListener.onAdClick(entity);
                        insertVideoAd.close();
                    }

                    @Override
                    public void onADClosed() {
                        // Runs for a user close and also for the close() after a click; the flag
                        // limits the report to the first case.
                        if (!isClick) {
                            CustomAdEntity entity = new CustomAdEntity();
                            entity.setProperty(JsonAnalysis.toJson(insertVideoAd.getExt()));
                            getAdListener.onAdClose(entity);
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpened() {
                    }

                });
        // The duration strings are parsed with NumberAgent.parserInt and set on the instance
        // before the load starts.
        insertVideoAd.setMinVideoDuration(NumberAgent.parserInt(minTime));
        insertVideoAd.setMaxVideoDuration(NumberAgent.parserInt(maxTime));
        insertVideoAd.setVideoPlayPolicy(1);
        insertVideoAd.loadAD();
    }

    private void loadInsertFullVideoAd(final Activity activity, String posId, String minTime, String maxTime, final AdManager.GetAdListener getAdListener) {
        isClick = false;
        insertVideoAd = new UnifiedInterstitialAD(activity, GDT_APP_ID, posId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // 广告加载成功后，可以在此处调用展示代码显示广告
                        CustomAdEntity entity = new CustomAdEntity();
                        entity.setProperty(JsonAnalysis.toJson(insertVideoAd.getExt()));
                        getAdListener.loadAdSuccess(entity);
                        insertVideoAd.showFullScreenAD(activity);
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        getAdListener.loadAdError();
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                        // Same click handling as the window variant: report the click, close the
                        // ad, and let the flag suppress the close report.
                        isClick = true;
                        CustomAdEntity entity = new CustomAdEntity();
                        entity.setProperty(JsonAnalysis.toJson(insertVideoAd.getExt()));
                        getAdListener.onAdClick(entity);
                        insertVideoAd.close();
                    }

                    @Override
                    public void onADClosed() {
                        if (!isClick) {
                            CustomAdEntity entity = new CustomAdEntity();
                            entity.setProperty(JsonAnalysis.toJson(insertVideoAd.getExt()));
                            getAdListener.onAdClose(entity);
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpened() {
                    }

                });
        insertVideoAd.setMinVideoDuration(NumberAgent.parserInt(minTime));
        insertVideoAd.setMaxVideoDuration(NumberAgent.parserInt(maxTime));
        insertVideoAd.setVideoPlayPolicy(1);
        // Full-screen loading pairs with showFullScreenAD in onADReceive.
        insertVideoAd.loadFullScreenAD();
    }

    /**
     * Plain interstitial with the same click and close handling as the video variants, but with
     * its own insertAd field, no duration limits and a no-argument show().
     */
    private void loadInsertAd(final Activity activity, String posId, final AdManager.GetAdListener getAdListener) {
        isClick = false;
        insertAd = new UnifiedInterstitialAD(activity, GDT_APP_ID, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // 广告加载成功后，可以在此处调用展示代码显示广告
                CustomAdEntity entity = new CustomAdEntity();
                entity.setProperty(JsonAnalysis.toJson(insertAd.getExt()));
                getAdListener.loadAdSuccess(entity);
                // Success is reported before show(), with the ext data as JSON in the entity.
                insertAd.show();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                getAdListener.loadAdError();
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                isClick = true;
                CustomAdEntity entity = new CustomAdEntity();
                entity.setProperty(JsonAnalysis.toJson(insertAd.getExt()));
                getAdListener.onAdClick(entity);
                // Closing after reporting the click leaves onADClosed to see isClick set and stay
                // silent.
                insertAd.close();
            }

            @Override
            public void onADClosed() {
                if (!isClick) {
                    CustomAdEntity entity = new CustomAdEntity();
                    entity.setProperty(JsonAnalysis.toJson(insertAd.getExt()));
                    getAdListener.onAdClose(entity);
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

        });
        insertAd.loadAD();
    }
}
