/*
 * Static queries about the running app and the device, made through system services and the
 * package manager: foreground and lock-screen state, network type, the top task, emulator hints,
 * version, ids and label, launcher apps, and dp-to-pixel conversion. Methods that take no Context
 * use the application context from App.
 */
package com.evnetro.speed.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.evnetro.speed.base.App;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 设备与应用信息
 */
public class Util {

    private Util() {
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Both must hold: the process name equals this package name and its importance is the
            // foreground level; a background process of this app does not count.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** 是否锁屏 */
    public static boolean isKeyguard(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as not locked.
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, both lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Compares the active network's type with TYPE_WIFI; with no active network the result is
        // false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isTopActivity(Context context, String activityClassName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task; its top activity's class name must equal the given full
        // class name.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && activityClassName.equals(tasks.get(0).topActivity.getClassName());
    }

    public static boolean checkIsRunningInEmulator() {
        // True if the fingerprint, model or hardware string matches any of these emulator markers,
        // all by plain prefix or substring checks.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Reads this app's own package info; the not-found case gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The not-found case gives an empty string rather than null.
            return "";
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName() {
        Context context = App.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName() {
        return App.getContext().getPackageName();
    }

    /** 桌面上能打开的应用; includeSystemApps 为 false 时不含系统应用 */
    public static List<ResolveInfo> getInstalledApplication(boolean includeSystemApps) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> result = new ArrayList<>();
        for (ResolveInfo info : App.getContext().getPackageManager().queryIntentActivities(intent, 0)) {
            // Keeps an entry when system apps are wanted or when the FLAG_SYSTEM bit in its
            // application flags is clear.
            if (includeSystemApps || (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                result.add(info);
            }
        }
        return result;
    }

    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
