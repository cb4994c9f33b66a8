/*
 * Sends every login request to CheckMemberActivity, the number-check screen that chooses between
 * login and registration; both overloads do the same.
 */
package com.evnetro.speed.view.business.login;

import android.app.Activity;
import android.content.Context;

public class LoginHelper {

    public static void login(Context mContext) {
        CheckMemberActivity.startThisActivity(mContext);
    }

    public static void login(Activity activity) {
        CheckMemberActivity.startThisActivity(activity);
    }
}
