/*
 * Stand-in for Umeng analytics (an analytics service): the served com.umeng.umsdk:common 9.8.9
 * fails bytecode verification under Robolectric ("Expecting a stackmap frame" in
 * UMConfigure.invoke), so these record nothing and send nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
