/*
 * Unit tests for the app's stateless helpers. They cover fen/yuan conversion, MD5 hex, mobile
 * number checks, reading the server's JSON envelope and its timestamp, lenient number and blank
 * checks, and date formatting.
 */
package com.evnetro.speed.utils;

import com.evnetro.speed.entity.HttpClientEntity;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    @Test
    public void moneyConvertsBetweenFenAndYuan() {
        // One yuan is 100 fen and trailing zeros are dropped, so 1250 fen is 12.5 and 500 fen is
        // 5, not 5.00.
        assertEquals("12.5", MoneyUtils.fenToYuan("1250"));
        assertEquals("5", MoneyUtils.fenToYuan("500"));
        assertEquals("0.01", MoneyUtils.fenToYuan("1"));
        // The reverse gives whole fen with no decimal point: 19.99 × 100 = 1999.
        assertEquals("1250", MoneyUtils.yuanToFen("12.5"));
        assertEquals("1999", MoneyUtils.yuanToFen("19.99"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        // Expects 32 lowercase hex digits, with leading zeros kept.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.md5("123456"));
    }

    @Test
    public void mobileNumbersAreElevenDigitsFromOneThreeToNine() {
        assertTrue(VerifyUtil.isMobileNumber("13800138000"));
        // A second digit of 2 is outside 3 to 9, the next number has only ten digits, and null
        // must return false rather than throw.
        assertFalse(VerifyUtil.isMobileNumber("12800138000"));
        assertFalse(VerifyUtil.isMobileNumber("1380013800"));
        assertFalse(VerifyUtil.isMobileNumber(null));
    }

    @Test
    public void envelopeReadsTheServerTimestampString() {
        // code arrives as the string "30" and must still read as the int 30.
        HttpClientEntity entity = JsonAnalysis.analysisJson(
                "{\"code\":\"30\",\"message\":\"消息\",\"timestamp\":\"2015-03-25 15:29:57\",\"data\":{}}", HttpClientEntity.class);
        assertEquals(30, entity.getCode());
        assertEquals("2015-03-25 15:29:57", entity.getTimestamp().getFormatDate());
        // The short format drops the year and the seconds.
        assertEquals("03-25 15:29", entity.getTimestamp().getFormatdayDate());
        // A JSON null literal yields null, not an empty entity.
        assertNull(JsonAnalysis.analysisJson("null", HttpClientEntity.class));
    }

    @Test
    public void dataKeysAndLenientNumbers() {
        String json = "{\"code\":0,\"data\":{\"orderNo\":\"A1\"}}";
        assertEquals("A1", JsonAnalysis.analysisJsonByDataKey(json, String.class, "orderNo"));
        // A key absent from data gives null.
        assertNull(JsonAnalysis.analysisJsonByDataKey(json, String.class, "other"));
        // Unparseable text becomes 0; StringUtil.parseInt trims before parsing and returns the
        // given default for empty input.
        assertEquals(0, NumberAgent.parserInt("x"));
        assertEquals(7, StringUtil.parseInt(" 7 ", 3));
        assertEquals(3, StringUtil.parseInt("", 3));
        // A space-only string counts as blank but not as empty.
        assertTrue(StringUtil.isAnyBlank("a", " "));
        assertFalse(StringUtil.isAnyEmpty("a", " "));
    }

    @Test
    public void timeFormatsAndSeconds() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence APRIL rather than 4; set leaves the current
        // millisecond in place, which the division by 1000 below discards.
        calendar.set(2020, Calendar.APRIL, 8, 9, 5, 3);
        assertEquals("20200408", TimeUtil.dateFormatToString(calendar.getTime(), "yyyyMMdd"));
        // Milliseconds divided by 1000 and truncated to int, so the stray millisecond part never
        // changes the seconds.
        assertEquals((int) (calendar.getTimeInMillis() / 1000), TimeUtil.dateToTimestampS(calendar.getTime()));
    }
}
