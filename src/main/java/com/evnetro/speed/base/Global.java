/*
 * Shared constants: preference keys for the last login account and HTTP address, and the guide
 * page version.
 */
package com.evnetro.speed.base;

/**
 * 类描述:静态变量
 */
public interface Global {

    /** 记录上一次登录的账户 */
    String PREF_KEY_LAST_LOGIN_NUMBER = "pref_key_last_login_number";

    String PREF_KEY_HTTP_ADDRESS = "pref_key_http_address";

    /** 欢迎引导页面版本 */
    int GUIDE_VERSION = 3;

}
