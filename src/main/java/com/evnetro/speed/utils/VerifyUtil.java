/*
 * Checks for a mobile number of 11 digits that starts with 1 followed by 3 to 9; null gives false.
 */
package com.evnetro.speed.utils;

public class VerifyUtil {

    private VerifyUtil() {
    }

    /** 11 位手机号 */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
