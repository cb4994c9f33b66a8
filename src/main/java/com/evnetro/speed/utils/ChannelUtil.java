/*
 * Reads the CHANNEL meta-data from the app's own manifest entry and returns a default when it is
 * absent.
 */
package com.evnetro.speed.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * @说明 渠道号,读 manifest 的 meta-data "CHANNEL"
 */
public class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf covers meta-data that the manifest parser stores as a number
                // rather than a string.
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 用默认渠道
        }
        // Also reached when the package lookup fails; the one-argument form uses an empty string
        // as the default.
        return defaultChannel;
    }
}
