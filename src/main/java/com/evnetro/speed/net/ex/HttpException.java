/*
 * Carries a failed request's status as an HttpCode plus an optional error message and raw result
 * string; callers fill the message and result through setters after construction, and toString
 * joins code and message.
 */
package com.evnetro.speed.net.ex;

import com.evnetro.speed.net.http.HttpCode;

/**
 * @说明 网络请求异常
 */
public class HttpException extends Exception {

    /**
     * Defaults to UNKNOWN_ERROR, so the no-argument constructor still yields a code.
     */
    private HttpCode httpCode = HttpCode.UNKNOWN_ERROR;
    private String errorMessage;
    private String result;

    public HttpException() {
    }

    public HttpException(HttpCode httpCode) {
        this.httpCode = httpCode;
    }

    public HttpCode getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(HttpCode httpCode) {
        this.httpCode = httpCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return httpCode + ":" + errorMessage;
    }
}
