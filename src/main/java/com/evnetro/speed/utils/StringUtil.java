/*
 * Null-tolerant string checks, and parsers that fall back to a given default.
 */
package com.evnetro.speed.utils;

/**
 * @说明 字符串判断与转换
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** 空串或 "null" */
    public static boolean isEmptyString(String s) {
        // isEmpty runs first, so trim never sees null; " null " and "NULL" also count as empty.
        return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, text made only of whitespace, such as "  ", counts as blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isAnyEmpty(String... values) {
        // Stops at the first empty value; with no arguments the loop never runs and the result is
        // false.
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyBlank(String... values) {
        for (String value : values) {
            if (isBlank(value)) {
                return true;
            }
        }
        return false;
    }

    public static int parseInt(String s, int defValue) {
        try {
            // Null or malformed input falls back to defValue, e.g. parseInt(" 7 ", 0) gives 7 and
            // parseInt("7a", 0) gives 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double parseDouble(String s, double defValue) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
