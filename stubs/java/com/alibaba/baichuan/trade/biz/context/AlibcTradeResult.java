/*
 * Stand-in for Alibaba Baichuan (Taobao login and trade, a sign-in service, not rebuilt): never
 * logged in; an opened URL is only recorded and reported as failed.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
