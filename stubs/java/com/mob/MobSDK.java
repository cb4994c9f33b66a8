/*
 * Stand-in for MobSDK (a share platform service, not rebuilt): init does nothing.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
