/*
 * Fetches ad placement settings from the server and hands each placement to a loader for its ad
 * platform. Each public load method adds a placement code to a NetClient, sends it to the
 * GET_THIRD_AD endpoint, reads the matching block of the reply, takes the first entry and uses
 * checkPlatform to turn that entry's ad_type into an AdPlatformListener that does the real
 * loading. Every failure on that path (request error, empty or null list, unknown ad type) ends in
 * the caller's loadAdError, or in getToken("0", null) for the token flow. The daily-token reward
 * check instead asks the server whether to show a dialog, and may swap the platform based on
 * network state.
 */
package com.evnetro.speed.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.CustomAdEntity;
import com.evnetro.speed.entity.CustomAdInfo;
import com.evnetro.speed.entity.DailyTokenEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.ReceiverTokenDialogInfo;
import com.evnetro.speed.entity.ThirdAdInnerEntity;
import com.evnetro.speed.entity.ThirdAdListEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.List;

/**
 * 广告管理接口
 */
public class AdManager {

    /**
     * Ad platform codes as strings, matched by checkPlatform against the ad_type field from the
     * server; any other value maps to no platform.
     */
    public interface AD_TYPE {
        String PLATFORM = "0";
        String GDT = "1";
        String TT = "2";
    }

    /**
     * Ad format codes as strings; the server supplies them through the sub_ad_type field.
     */
    public interface SUB_AD_TYPE {
        String NATIVE = "1";
        String SPLASH = "2";
        String INSERT = "3";
        String BANNER = "4";
        String VIDEO = "5";
        String REWARD_VIDEO = "6";
        String INSERT_FULL_VIDEO = "7";
        String INSERT_WINDOW_VIDEO = "8";
    }

    /**
     * Every failure branch in this class calls getToken with type "0" and a null adInfo, so
     * implementations must accept a null second argument.
     */
    public interface GetTokenListener {
        void getToken(String type, CustomAdInfo adInfo);
    }

    /**
     * This class itself only ever calls loadAdError; the success, click and close callbacks are
     * left to whichever AdPlatformListener loads the ad.
     */
    public interface GetAdListener {
        void loadAdSuccess(CustomAdEntity adEntity);

        void loadAdError();

        void onAdClick(CustomAdEntity adEntity);

        void onAdClose(CustomAdEntity adEntity);
    }

    /**
     * Splash ads need a container to draw into and a skip view, so the caller supplies both along
     * with the usual callbacks.
     */
    public interface GetSplashAdListener extends GetAdListener {
        ViewGroup getShowView();

        View getSkipView();
    }

    /**
     * One method per ad placement; checkPlatform picks the implementation and the static loaders
     * below call the matching method after their server lookup.
     */
    public interface AdPlatformListener {
        /*
         * 加载启动广告
         */
        void loadWelcomeBanner(Activity activity, String subAdType, AdManager.GetSplashAdListener getAdListener);

        /*
         * 首页横幅广告
         */
        void loadHomeBanner(Activity activity, String subAdType, AdManager.GetAdListener getAdListener);

        /*
         * 提现页面横幅广告
         */
        void loadWithdrawBanner(Activity activity, String subAdType, AdManager.GetAdListener getAdListener);

        /*
         * 提现广告
         */
        void loadWithdrawVideo(Activity activity, String adType, String subAdType, AdManager.GetAdListener getAdListener);

        /*
         * 领取每日币广告
         */
        void loadTokenVideo(Activity activity, ThirdAdInnerEntity adInfo, DailyTokenEntity dailyTokenEntity, GetTokenListener getTokenListener);

        /**
         * Receives the dialog reply from checkReceiveDailyTokenDialog instead of a list entry, and
         * reports the result through getTokenListener.
         */
        void checkReShowAdType(Activity activity, ReceiverTokenDialogInfo adInfo, DailyTokenEntity dailyTokenEntity, GetTokenListener getTokenListener);

    }

    /**
     * 根据平台类型，生成对应的广告管理类
     */
    public static AdPlatformListener checkPlatform(String adType) {
        // A new manager instance is built on each call, so no loading state carries over between
        // placements.
        AdPlatformListener adPlatformListener;
        // adType must not be null, because equals is called on it; for example "1" yields a
        // GdtAdManager and "3" falls through to null.
        if (adType.equals(AD_TYPE.PLATFORM)) {
            adPlatformListener = new PlatformAdManager();
        } else if (adType.equals(AD_TYPE.GDT)) {
            adPlatformListener = new GdtAdManager();
        } else if (adType.equals(AD_TYPE.TT)) {
            adPlatformListener = new TtAdManger();
        } else {
            // A null result is the signal every caller checks to report a load error instead of
            // loading.
            adPlatformListener = null;
        }
        return adPlatformListener;
    }

    /**
     * 检查广告相关权限
     *
     * @return 是否已经允许权限
     */
    public static boolean checkAdPermission(Activity activity) {
        // The check is delegated to GdtAdManager whichever platform later serves the ads.
        return GdtAdManager.checkAdPermission(activity);
    }


    /**
     * 获取启动广告
     */
    public static void loadWelcomeAds(final Activity activity, final AdManager.GetSplashAdListener getAdListener) {
        NetClient netClient = ClientFactory.getInstance();
        // The code names the placement the server returns, and it must match the getter read in
        // onSuccess, here getStart_web_ads.
        netClient.addParam("code", "start_web_ads");
        // The ThirdAdListEntity type token tells the callback how to parse the reply into
        // result.getObj().
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack<ThirdAdListEntity>(activity, TypeToken.get(ThirdAdListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> result) {
                ThirdAdListEntity thirdAdEntity = result.getObj();
                // Only the start_web_ads block of the reply is read; the other placement blocks
                // are ignored here.
                List<ThirdAdInnerEntity> thirdAdList = thirdAdEntity.getStart_web_ads().getAdsList();
                if (thirdAdList != null && thirdAdList.size() > 0) {
                    // Only the first configured ad is used even if the server returns several.
                    ThirdAdInnerEntity thirdAdInnerEntity = thirdAdList.get(0);
                    AdPlatformListener adPlatformListener = checkPlatform(thirdAdInnerEntity.getAd_type());
                    if (adPlatformListener != null) {
                        // The entry's third_ad_sub_type_id is what the platform loader receives as
                        // its subAdType argument.
                        adPlatformListener.loadWelcomeBanner(activity, thirdAdInnerEntity.getThird_ad_sub_type_id(), getAdListener);
                    } else {
                        getAdListener.loadAdError();
                    }
                } else {
                    getAdListener.loadAdError();
                }
            }

            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> response) {
                getAdListener.loadAdError();
            }
        };
        // With exception display turned off, a failed request reaches the caller only through
        // loadAdError.
        httpRequestCallBack.setIsShowException(false);
        netClient.send(NetApi.URL.GET_THIRD_AD, httpRequestCallBack);
    }

    /**
     * 核定领取奖励
     */
    public static void checkReceiveDailyTokenDialog(final Activity mContext, String tokenListId, final DailyTokenEntity dailyTokenEntity, final GetTokenListener getTokenListener) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("tokenListId", tokenListId);
        // The network and emulator flags are sent as "1" or "0" strings.
        netClient.addParam("is_wifi",Util.isWifi(mContext) ? "1" : "0");
        netClient.addParam("is_simulator", Util.checkIsRunningInEmulator() ? "1" : "0");
        netClient.send(NetApi.URL.RECEIVE_DAILY_TOKEN_DIALOG, new HttpRequestCallBack<ReceiverTokenDialogInfo>(mContext, TypeToken.get(ReceiverTokenDialogInfo.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<ReceiverTokenDialogInfo> result) {
                ReceiverTokenDialogInfo adInfo = result.getObj();
                // An Is_dialog of "0" means no reward dialog, and the caller is told at once with
                // type "0".
                if (adInfo.getIs_dialog().equals("0")) {
                    getTokenListener.getToken("0", null);
                } else {
                    // An unknown ad_type is treated the same as "no dialog" instead of raising an
                    // error.
                    AdPlatformListener platformAdManager = checkPlatform(adInfo.getAd_type());
                    if (platformAdManager == null) {
                        getTokenListener.getToken("0", null);
                    }else if(adInfo.getAd_net_status().equals("1") && !Util.isWifi(mContext)){
                        new PlatformAdManager().checkReShowAdType(mContext, adInfo, dailyTokenEntity, getTokenListener);
                    }else {
                        // Otherwise the manager chosen by ad_type re-checks which ad to show and
                        // reports the token result itself.
                        platformAdManager.checkReShowAdType(mContext, adInfo, dailyTokenEntity, getTokenListener);
                    }
                }
            }

            @Override
            public void onError(HttpClientEntity<ReceiverTokenDialogInfo> response) {
                // On a request error only a toast with the server message is shown;
                // getTokenListener is not called on this path.
                ToastUtil.showShort(response.getMessage());
            }
        });
    }

    /**
     * 首页横幅广告
     */
    public static void loadHomeBanner(final Activity activity, final AdManager.GetAdListener getAdListener) {
        NetClient netClient = ClientFactory.getInstance();
        // index_position_ads must stay paired with getIndex_position_ads below, or the reply block
        // read will not match the request.
        netClient.addParam("code", "index_position_ads");
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack<ThirdAdListEntity>(activity, TypeToken.get(ThirdAdListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> result) {
                ThirdAdListEntity thirdAdEntity = result.getObj();
                List<ThirdAdInnerEntity> thirdAdList = thirdAdEntity.getIndex_position_ads().getAdsList();
                if (thirdAdList != null && thirdAdList.size() > 0) {
                    ThirdAdInnerEntity thirdAdInnerEntity = thirdAdList.get(0);
                    AdPlatformListener adPlatformListener = checkPlatform(thirdAdInnerEntity.getAd_type());
                    if (adPlatformListener != null) {
                        // Banner loaders take only the sub type id; the entry's sub_ad_type is not
                        // passed for this placement.
                        adPlatformListener.loadHomeBanner(activity, thirdAdInnerEntity.getThird_ad_sub_type_id(), getAdListener);
                    } else {
                        getAdListener.loadAdError();
                    }
                } else {
                    getAdListener.loadAdError();
                }
            }

            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> response) {
                getAdListener.loadAdError();
            }
        };
        httpRequestCallBack.setIsShowException(false);
        netClient.send(NetApi.URL.GET_THIRD_AD, httpRequestCallBack);
    }

    /**
     * 提现页面横幅广告
     */
    public static void loadWithdrawBanner(final Activity activity, final AdManager.GetAdListener getAdListener) {
        NetClient netClient = ClientFactory.getInstance();
        // Requests the withdraw page banner; the flow matches loadHomeBanner except for the block
        // read from the reply.
        netClient.addParam("code", "withdraw_web_ads");
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack<ThirdAdListEntity>(activity, TypeToken.get(ThirdAdListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> result) {
                ThirdAdListEntity thirdAdEntity = result.getObj();
                List<ThirdAdInnerEntity> thirdAdList = thirdAdEntity.getWithdraw_web_ads().getAdsList();
                if (thirdAdList != null && thirdAdList.size() > 0) {
                    ThirdAdInnerEntity thirdAdInnerEntity = thirdAdList.get(0);
                    AdPlatformListener adPlatformListener = checkPlatform(thirdAdInnerEntity.getAd_type());
                    if (adPlatformListener != null) {
                        adPlatformListener.loadWithdrawBanner(activity, thirdAdInnerEntity.getThird_ad_sub_type_id(), getAdListener);
                    } else {
                        getAdListener.loadAdError();
                    }
                } else {
                    getAdListener.loadAdError();
                }
            }

            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> response) {
                getAdListener.loadAdError();
            }
        };
        httpRequestCallBack.setIsShowException(false);
        netClient.send(NetApi.URL.GET_THIRD_AD, httpRequestCallBack);
    }


    /**
     * 提现广告
     */
    public static void loadWithdrawVideo(final Activity activity, final AdManager.GetAdListener getAdListener) {
        NetClient netClient = ClientFactory.getInstance();
        // Requests the ad shown when a withdrawal is confirmed, read back through
        // getWithdraw_confirm_ads.
        netClient.addParam("code", "withdraw_confirm_ads");
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack<ThirdAdListEntity>(activity, TypeToken.get(ThirdAdListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> result) {
                ThirdAdListEntity thirdAdEntity = result.getObj();
                List<ThirdAdInnerEntity> thirdAdList = thirdAdEntity.getWithdraw_confirm_ads().getAdsList();
                if (thirdAdList != null && thirdAdList.size() > 0) {
                    ThirdAdInnerEntity thirdAdInnerEntity = thirdAdList.get(0);
                    AdPlatformListener adPlatformListener = checkPlatform(thirdAdInnerEntity.getAd_type());
                    if (adPlatformListener != null) {
                        // Video loaders get the entry's sub_ad_type as their adType argument and
                        // third_ad_sub_type_id as subAdType, so both format and slot come from the
                        // server.
                        adPlatformListener.loadWithdrawVideo(activity, thirdAdInnerEntity.getSub_ad_type(), thirdAdInnerEntity.getThird_ad_sub_type_id(), getAdListener);
                    } else {
                        getAdListener.loadAdError();
                    }
                } else {
                    getAdListener.loadAdError();
                }
            }

            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> response) {
                getAdListener.loadAdError();
            }
        };
        httpRequestCallBack.setIsShowException(false);
        netClient.send(NetApi.URL.GET_THIRD_AD, httpRequestCallBack);
    }

    /**
     * 领取每日币广告
     */
    public static void loadTokenVideo(final Activity activity, final DailyTokenEntity dailyTokenEntity, final GetTokenListener getTokenListener) {
        NetClient netClient = ClientFactory.getInstance();
        // For the token video the whole entry is forwarded, not just its ids, since loadTokenVideo
        // takes a ThirdAdInnerEntity.
        netClient.addParam("code", "receive_token_video_ads");
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack<ThirdAdListEntity>(activity, TypeToken.get(ThirdAdListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> result) {
                ThirdAdListEntity thirdAdEntity = result.getObj();
                List<ThirdAdInnerEntity> thirdAdList = thirdAdEntity.getReceive_token_video_ads().getAdsList();
                if (thirdAdList != null && thirdAdList.size() > 0) {
                    ThirdAdInnerEntity thirdAdInnerEntity = thirdAdList.get(0);
                    AdPlatformListener adPlatformListener = checkPlatform(thirdAdInnerEntity.getAd_type());
                    if (adPlatformListener != null) {
                        adPlatformListener.loadTokenVideo(activity, thirdAdInnerEntity, dailyTokenEntity, getTokenListener);
                    } else {
                        // Every failure in the token flow reports getToken("0", null) in place of
                        // loadAdError, matching the GetTokenListener contract.
                        getTokenListener.getToken("0", null);
                    }
                } else {
                    getTokenListener.getToken("0", null);
                }
            }

            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> response) {
                getTokenListener.getToken("0", null);
            }
        };
        httpRequestCallBack.setIsShowException(false);
        netClient.send(NetApi.URL.GET_THIRD_AD, httpRequestCallBack);
    }

    /**
     * H5视频广告
     */
    public static void loadH5Video(final Activity activity, final AdManager.GetAdListener getAdListener) {
        NetClient netClient = ClientFactory.getInstance();
        // H5 video ads reuse the platform's loadWithdrawVideo path with the h5_video_ads entry's
        // sub type values.
        netClient.addParam("code", "h5_video_ads");
        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack<ThirdAdListEntity>(activity, TypeToken.get(ThirdAdListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> result) {
                ThirdAdListEntity thirdAdEntity = result.getObj();
                List<ThirdAdInnerEntity> thirdAdList = thirdAdEntity.getH5_video_ads().getAdsList();
                if (thirdAdList != null && thirdAdList.size() > 0) {
                    ThirdAdInnerEntity thirdAdInnerEntity = thirdAdList.get(0);
                    AdPlatformListener adPlatformListener = checkPlatform(thirdAdInnerEntity.getAd_type());
                    if (adPlatformListener != null) {
                        adPlatformListener.loadWithdrawVideo(activity, thirdAdInnerEntity.getSub_ad_type(), thirdAdInnerEntity.getThird_ad_sub_type_id(), getAdListener);
                    } else {
                        getAdListener.loadAdError();
                    }
                } else {
                    getAdListener.loadAdError();
                }
            }

            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> response) {
                // Unlike the other loaders, a failed request here shows a one-button dialog with
                // the server message before loadAdError is called.
                CustomDialog.showOneButtonDialog(activity, "提示", response.getMessage(), "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm button only dismisses the dialog; the error callback has
                        // already been queued after it.
                        dialog.dismiss();
                    }
                });
                getAdListener.loadAdError();
            }
        };
        httpRequestCallBack.setIsShowException(false);
        netClient.send(NetApi.URL.GET_THIRD_AD, httpRequestCallBack);
    }

}
