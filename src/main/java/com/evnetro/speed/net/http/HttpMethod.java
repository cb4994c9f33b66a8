/*
 * Enumerates the two supported request methods.
 */
package com.evnetro.speed.net.http;

/**
 * @说明 请求方式
 */
public enum HttpMethod {
    GET,
    POST
}
