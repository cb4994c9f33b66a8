/*
 * Decides whether to show the VIP upgrade dialog. A logged-out user is sent to login, a user
 * accepted by checkRolePermission is skipped, and anyone else sees it at most once per prefKey per
 * day. It returns true only when the dialog was shown.
 */
package com.evnetro.speed.manager;

import android.app.Activity;

import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.utils.TimeUtil;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import java.util.Date;

public class VipHelper {

    public static boolean checkShowUpdateVipDialog(Activity activity, String prefKey, String money) {
        if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
            LoginHelper.login(activity);
            return false;
        }

        if (checkRolePermission()) {
            return false;
        }

        // show the dialog at most once per key and day
        prefKey = prefKey + TimeUtil.dateFormatToString(new Date(), "yyyyMMdd");
        if (PrefManager.getPrefBoolean(prefKey, false)) {
            return false;
        }

        // Set before showing, so a dialog dismissed at once still counts for the day.
        PrefManager.setPrefBoolean(prefKey, true);
        CustomDialog.showUpdateVipDialog(activity, money);
        return true;
    }

    /**
     * Assumes user info is present; returns true when is_vip is "1" or role_index is "3", compared
     * case-insensitively.
     */
    public static boolean checkRolePermission() {
        String is_vip = UserEntity.getInstance().getUserInfo().getIs_vip();
        String role_index = UserEntity.getInstance().getUserInfo().getRole_index();
        if (is_vip.equalsIgnoreCase("1") || role_index.equalsIgnoreCase("3")) {
            return true;
        }

        return false;
    }
}
