/*
 * Wraps one BaseResp response in a public field set at construction.
 */
package com.evnetro.speed.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXPayEvent {
    public BaseResp resp;

    public WXPayEvent(BaseResp resp) {
        this.resp = resp;
    }
}
