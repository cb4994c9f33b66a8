/*
 * Stand-in for Alibaba Baichuan (Taobao login and trade, a sign-in service, not rebuilt): never
 * logged in; an opened URL is only recorded and reported as failed.
 */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
