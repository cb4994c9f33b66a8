/*
 * Gives a named path in the external cache directory when storage is mounted, otherwise in the
 * internal cache directory.
 */
package com.evnetro.speed.utils;

import android.os.Environment;

import com.evnetro.speed.base.App;

import java.io.File;

public class UiUtil {

    private UiUtil() {
    }

    /** 有 SD 卡时用外部缓存目录,否则用内部缓存目录 */
    public static File getDiskCacheDir(String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = App.getContext().getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while mounted, so that case also falls back.
        if (cacheDir == null) {
            cacheDir = App.getContext().getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }
}
