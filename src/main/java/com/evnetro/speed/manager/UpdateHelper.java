/*
 * Asks the server whether a newer app version exists and opens UpdateDialog when one is offered.
 * Before any request it requires read/write storage permission and, on Android 8.0 and later,
 * permission to install packages from unknown sources. If either is missing, it opens the
 * permission screen or a settings prompt and returns without checking, so the check must be
 * started again later. The request sends the installed version code, and only a non-null response
 * whose update type is not 0 leads to the dialog.
 */
package com.evnetro.speed.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.VersionEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.permission.PermissionsActivity;
import com.evnetro.speed.permission.PermissionsManager;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.business.update.UpdateDialog;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

/**
 * Description: 升级帮助类
 */

public class UpdateHelper {

    private static UpdateHelper instance;

    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls
     * cannot create two.
     */
    public static synchronized UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    /**
     * Visible check: shows loading and passes showException true to the request callback.
     */
    public void requestUpdateData(Activity activity) {
        requestUpdate(activity, true, true);
    }

    /**
     * Silent variant with no loading indicator and showException false.
     */
    public void requestUpdateDataSilence(Activity activity) {
        requestUpdate(activity, false, false);
    }

    private void requestUpdate(final Activity activity, boolean showLoading, boolean showException) {
        if (PermissionsManager.getInstance().isLackPermissions(PermissionsManager.requestReadWriteStorage())) {
            PermissionsActivity.startActivityForResult(activity, 39321,
                    PermissionsManager.getInstance().lackPermissions(PermissionsManager.requestReadWriteStorage()));
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls exists only from API 26, hence the version guard around
            // it.
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                CustomDialog.showOneButtonDialog(activity, "提示", "安装应用需要打开未知来源权限，请去设置中开启权限",
                        "设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The package: URI opens this app's own entry in the
                                // unknown-sources settings page.
                                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                activity.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                return;
            }
        }

        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("versionCode", "" + Util.getAppVersionCode(activity));
        netClient.send(NetApi.URL.VERSION_CHECK, new HttpRequestCallBack(activity, TypeToken.get(VersionEntity.class), showLoading) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                VersionEntity versionEntity = (VersionEntity) entity.getObj();
                // An update type of 0 leads to no dialog; any other value, with a non-null entity,
                // shows it.
                if (versionEntity != null && versionEntity.getUpdateType() != 0) {
                    new UpdateDialog(activity, versionEntity).showDialog();
                }
            }

            // Left empty: this callback adds no handling on failure.
            @Override
            public void onError(HttpClientEntity entity) {

            }
        }.setIsShowException(showException));
    }
}
