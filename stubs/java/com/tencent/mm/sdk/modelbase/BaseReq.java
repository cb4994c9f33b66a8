/*
 * Stand-in for the old WeChat SDK (billing service, not rebuilt): WeChat is never installed, so
 * no pay request is sent.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
