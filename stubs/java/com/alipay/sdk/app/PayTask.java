/*
 * Stand-in for Alipay's PayTask (billing service, not rebuilt): every payment answers "cancelled"
 * (resultStatus 6001) unless a test sets another answer with setResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> result;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer the next payV2 calls give; null restores "cancelled". */
    public static void setResult(Map<String, String> answer) {
        result = answer;
    }

    /**
     * Ignores orderInfo and showLoading, whereas Alipay's call opens its payment page and blocks.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (result != null) {
            return new HashMap<>(result);
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("memo", "用户中途取消");
        cancelled.put("result", "");
        return cancelled;
    }
}
