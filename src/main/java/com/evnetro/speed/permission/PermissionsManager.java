/*
 * Checks which runtime permissions the app still lacks, using the application context that init
 * stores on a shared instance, and supplies the permission arrays for storage and camera requests.
 */
package com.evnetro.speed.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 运行时权限检查
 */
public class PermissionsManager {

    private static final PermissionsManager instance = new PermissionsManager();
    private Context context;

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return instance;
    }

    /**
     * Must be called before lackPermissions or isLackPermissions, which read this context; the
     * application context is kept so no activity is held.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String[] requestReadWriteStorage() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public String[] requestQRCodePermission() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public boolean isLackPermissions(String... permissions) {
        return lackPermissions(permissions).length > 0;
    }

    /** 还没有授予的权限 */
    public String[] lackPermissions(String... permissions) {
        List<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            // Keeps the caller's order, so an array of READ then WRITE storage with only READ
            // granted returns just WRITE.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        return lack.toArray(new String[0]);
    }
}
