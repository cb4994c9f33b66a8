/*
 * Keeps one random UUID per install in preferences: the first call creates and stores it, and
 * later calls return the stored value.
 */
package com.evnetro.speed.utils;

import android.app.Activity;

import com.evnetro.speed.data.pref.PrefManager;

import java.util.UUID;

/**
 * @说明 设备 id: 首次生成 UUID 后保存
 */
public class DeviceIdUtils {

    private static final String PREF_KEY_DEVICE_ID = "pref_key_device_id";

    private DeviceIdUtils() {
    }

    public static String getUUID() {
        String uuid = PrefManager.getPrefString(PREF_KEY_DEVICE_ID);
        // A missing or empty stored value counts as not yet created, so a new UUID is written in
        // its place.
        if (StringUtil.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefManager.setPrefString(PREF_KEY_DEVICE_ID, uuid);
        }
        return uuid;
    }

    public static DeviceIdUtils buidleID(Activity activity) {
        return new DeviceIdUtils();
    }

    /** 确保设备 id 已生成 */
    public void check() {
        getUUID();
    }
}
