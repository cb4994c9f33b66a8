/*
 * Prepares process-wide state when the application process starts. onCreate first stores the
 * instance so getContext works, then records display density, screen size normalised to portrait
 * and the app version. It next sets up preferences, cache directories, crash logging and image
 * loading, and finally starts the third-party SDKs for trade, push, the JavaScript bridge,
 * scanning and ads. The public static fields are filled here and read elsewhere, so they hold
 * their defaults until onCreate has run. isServiceRunning is a separate static helper.
 */
package com.evnetro.speed.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.apkfuns.jsbridge.JsBridgeConfig;
import com.evnetro.speed.ad.TtAdManger;
import com.evnetro.speed.data.file.CacheFromSDUtil;
import com.evnetro.speed.data.file.UserCacheFromSDUtil;
import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.permission.PermissionsManager;
import com.evnetro.speed.utils.CrashHandler;
import com.evnetro.speed.utils.FileUtil;
import com.evnetro.speed.utils.UiUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.business.webview.WebViewFragment;
import com.mob.MobSDK;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.List;

import org.xutils.x;

/**
 * @br Description:Application
 */
public class App extends Application {
    /**
     * Computed once at class load from the external storage root with a hidden directory name
     * appended; onCreate does not change it.
     */
    public static String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.damall";// APP 根目录
    public static String DOWNLOAD_APP_PATH;// APP下载存放路径
    /**
     * Width always holds the shorter display side and height the longer one, whatever the
     * orientation at start-up.
     */
    public static int sScreenWidth;
    public static int sScreenHeight;
    public static String versionName;
    public static Integer versionCode;
    /**
     * Set at the start of onCreate; getContext dereferences it, so calling getContext before then
     * throws a NullPointerException.
     */
    private static Application mApplication; //应用上下文
    private float density;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 获取公用的 Context
     */
    public static Context getContext() {
        return mApplication.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        //左滑动返回关闭界面
        BGASwipeBackHelper.init(this, null);
        x.Ext.init(mApplication);
        CookieSyncManager.createInstance(mApplication);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // Normalises to portrait: a landscape display reporting 1920 by 1080 yields sScreenWidth
        // 1080 and sScreenHeight 1920.
        if (dm.widthPixels < dm.heightPixels) {
            sScreenWidth = dm.widthPixels;
            sScreenHeight = dm.heightPixels;
        } else {
            sScreenWidth = dm.heightPixels;
            sScreenHeight = dm.widthPixels;
        }
        // 版本code
        versionCode = Util.getAppVersionCode(this);
        versionName = Util.getAppVersionName(this);
        //初始化sharedPreferences
        PrefManager.init(mApplication);
        //初始化路径
        initLocalPath(mApplication);
        // 初始化崩溃日志
        new CrashHandler(mApplication, UiUtil.getDiskCacheDir("log").getAbsolutePath());
        // 初始化ImageLoader
        initImageLoader(mApplication);
        //初始化权限管理
        PermissionsManager.getInstance().init(mApplication);
        // 初始化百川
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        // 初始化极光
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        //Java与JS交互
        JsBridgeConfig.getSetting()
                .registerDefaultModule(WebViewFragment.NativeModule.class)
                .setLoadReadyMethod("onJsBridgeReady")
                .setProtocol("jsBridge");

        MobSDK.init(this);

        // 初始化二维码扫描
        ZXingLibrary.initDisplayOpinion(this);
        //初始化穿山甲广告平台
        TtAdManger.init(this);
    }

    //    Android判断service是否在运行。
    public static boolean isServiceRunning(Context mContext, String className) {
        // Asks the ActivityManager for at most 30 running services and returns true on the first
        // whose class name equals className exactly; an empty list returns false.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 初始化图片加载
     */
    public void initImageLoader(Context context) {
        ImageLoadFactory.getInstance().init(context);
    }

    /**
     * 文件路径初始化
     */
    private void initLocalPath(Context context) {
        // The download path is recorded before its directory is created; cacheData also becomes
        // the root directory for CacheFromSDUtil.
        DOWNLOAD_APP_PATH = UiUtil.getDiskCacheDir("download").getAbsolutePath();
        FileUtil.mkdir(UiUtil.getDiskCacheDir("photo"));
        FileUtil.mkdir(UiUtil.getDiskCacheDir("cacheData"));
        FileUtil.mkdir(UiUtil.getDiskCacheDir("download"));
        CacheFromSDUtil.initFileDir(UiUtil.getDiskCacheDir("cacheData").getAbsolutePath());
        // cache路径初始化
        if (UserEntity.getInstance() != null) {
            UserCacheFromSDUtil.init(UserEntity.getInstance().getUserInfo().getId(), UiUtil.getDiskCacheDir("userCache").getAbsolutePath());
        }
    }


}
