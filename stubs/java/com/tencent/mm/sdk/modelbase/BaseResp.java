/*
 * Stand-in for the old WeChat SDK's BaseResp (billing service, not rebuilt).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
}
