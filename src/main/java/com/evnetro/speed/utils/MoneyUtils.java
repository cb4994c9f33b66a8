/*
 * Converts between fen and yuan strings with BigDecimal by moving the decimal point two places.
 */
package com.evnetro.speed.utils;

import java.math.BigDecimal;

/**
 * @说明 分与元的换算
 */
public class MoneyUtils {

    private MoneyUtils() {
    }

    /** 1250 分 -> "12.5" */
    public static String fenToYuan(String fen) {
        // stripTrailingZeros drops zero decimals, e.g. "100" gives "1" rather than "1.00".
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** "12.5" 元 -> "1250" */
    public static String yuanToFen(String yuan) {
        // Fractions of a fen round half up, e.g. "12.345" -> 1234.5 -> "1235".
        return new BigDecimal(yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
