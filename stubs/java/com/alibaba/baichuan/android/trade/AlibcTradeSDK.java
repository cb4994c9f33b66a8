/*
 * Stand-in for Alibaba Baichuan (Taobao login and trade, a sign-in service, not rebuilt): never
 * logged in; an opened URL is only recorded and reported as failed.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        // Succeeds at once here, whereas Baichuan first initializes asynchronously.
        callback.onSuccess();
    }

    public static boolean setTaokeParams(AlibcTaokeParams params) {
        return true;
    }
}
