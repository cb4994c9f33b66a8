/*
 * Stand-in for GDT ads (an ad service, not rebuilt): the error every load ends in.
 */
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** No ad is ever filled; the answer comes on the main thread, as the SDK's does. */
    public static void noAd(final Runnable callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(callback);
    }

    public static AdError noFill() {
        return new AdError(5004, "没有广告");
    }
}
