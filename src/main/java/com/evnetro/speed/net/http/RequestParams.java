/*
 * Collects a request URL with separate body and query parameter maps; callers add pairs one at a
 * time and read either map directly or both merged.
 */
package com.evnetro.speed.net.http;

import java.util.HashMap;
import java.util.Map;

/**
 * @说明 请求参数: 地址, body 参数, query 参数
 */
public class RequestParams {

    private String requestUrl;
    private Map<String, String> bodyParams = new HashMap<>();
    private Map<String, String> queryParams = new HashMap<>();

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void addBodyParams(String key, String value) {
        bodyParams.put(key, value);
    }

    public void addQueryParams(String key, String value) {
        queryParams.put(key, value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * Copies into a new map, so the stored maps stay untouched; query values go in last, so a key
     * set in both, say page=1 in body and page=2 in query, yields 2.
     */
    public Map<String, String> getAllParams() {
        Map<String, String> all = new HashMap<>(bodyParams);
        all.putAll(queryParams);
        return all;
    }
}
