/*
 * Replacement for lib_zxing (no registry serves it); QR work is handed to zxing core.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
