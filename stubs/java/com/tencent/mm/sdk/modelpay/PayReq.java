/*
 * Stand-in for the old WeChat SDK (billing service, not rebuilt): WeChat is never installed, so
 * no pay request is sent.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String prepayId;
}
