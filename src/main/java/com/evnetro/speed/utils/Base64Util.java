/*
 * Encodes a bitmap as JPEG at quality 80 and returns it as one Base64 line.
 */
package com.evnetro.speed.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Util {

    private Base64Util() {
    }

    /** jpg 的 Base64,不带前缀 */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP omits the line breaks that Android's default encoding inserts.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
