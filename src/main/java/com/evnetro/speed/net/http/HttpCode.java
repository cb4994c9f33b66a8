/*
 * Maps numeric status codes to constants with a display message: negative codes for client-side
 * failures and HTTP codes for server replies.
 */
package com.evnetro.speed.net.http;

/**
 * @说明 网络状态码
 */
public enum HttpCode {

    NET_WORK_ERROR(-1, "网络不可用"),
    CONNECTION_ERROR(-2, "连接服务器失败"),
    SSL_ERROR(-3, "证书验证失败"),
    UNKNOWN_ERROR(-100, "未知错误"),
    BAD_REQUEST(400, "请求错误"),
    NOT_FOUND(404, "请求地址不存在"),
    SERVER_ERROR(500, "服务器错误");

    private final int code;
    private final String statusMsg;

    HttpCode(int code, String statusMsg) {
        this.code = code;
        this.statusMsg = statusMsg;
    }

    /** 未列出的状态码返回 UNKNOWN_ERROR */
    public static HttpCode valueOf(int code) {
        // Linear scan over values(); for example 404 returns NOT_FOUND, while 401 falls through to
        // UNKNOWN_ERROR.
        for (HttpCode httpCode : values()) {
            if (httpCode.code == code) {
                return httpCode;
            }
        }
        return UNKNOWN_ERROR;
    }

    public int getCode() {
        return code;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
