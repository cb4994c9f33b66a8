/*
 * Parses trimmed strings into int, long or double and returns 0 instead of throwing on null,
 * malformed or out-of-range input.
 */
package com.evnetro.speed.utils;

/**
 * @说明 数字转换,格式不对时为 0
 */
public class NumberAgent {

    private NumberAgent() {
    }

    public static int parserInt(String s) {
        try {
            // Catching Exception also covers the NullPointerException from trim on null, e.g. null
            // -> 0 and " 42 " -> 42.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parserLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
