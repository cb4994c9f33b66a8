/*
 * Stand-in for Alibaba Baichuan (Taobao login and trade, a sign-in service, not rebuilt): never
 * logged in; an opened URL is only recorded and reported as failed.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

    private final String pid;
    private final String unionId;
    private final String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
