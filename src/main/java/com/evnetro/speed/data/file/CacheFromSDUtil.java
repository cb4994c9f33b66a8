/*
 * Holds one app-wide cache folder path set by initFileDir; nothing here creates or reads the
 * folder.
 */
package com.evnetro.speed.data.file;

/**
 * @说明 SD 卡缓存目录
 */
public class CacheFromSDUtil {

    private static String fileDir;

    private CacheFromSDUtil() {
    }

    public static void initFileDir(String dirPath) {
        fileDir = dirPath;
    }
}
