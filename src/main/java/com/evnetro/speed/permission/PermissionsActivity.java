/*
 * Requests runtime permissions from a short-lived activity and reports the outcome in two ways: to
 * the starting activity's onActivityResult as RESULT_OK or RESULT_CANCELED under the caller's
 * request code, and to an optional callback held in a static field. onCreate requests the
 * permissions passed in the intent extra, and the result handler reports the outcome and finishes.
 */
package com.evnetro.speed.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * @说明 申请权限的透明页面,结果交给调用者
 */
public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Static, so only one pending request is tracked; starting a second request before the first
     * finishes replaces the callback.
     */
    private static PermissionRequestCallBack callBack;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        startActivityForResult(activity, requestCode, null, permissions);
    }

    public static void startActivityForResult(Activity activity, int requestCode, PermissionRequestCallBack requestCallBack,
                                              String... permissions) {
        callBack = requestCallBack;
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts true and ANDs each result, so one denial gives RESULT_CANCELED; an empty
        // grantResults array leaves it true.
        boolean granted = true;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        if (callBack != null) {
            if (granted) {
                callBack.success();
            } else {
                callBack.failure();
            }
            // Cleared so the callback runs once and is not held after this activity finishes.
            callBack = null;
        }
        finish();
    }

    public interface PermissionRequestCallBack {
        void success();

        void failure();
    }
}
