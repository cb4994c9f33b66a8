/*
 * Collects the parameters for one HTTP call and leaves sending and downloading to subclasses.
 * Callers add body or query params, and a subclass then builds the final RequestParams through
 * getRequestParams, which sets the URL and appends the app-wide body fields. All add and get calls
 * on one client share one requestParams instance, so params build up across calls. createSign is
 * static and stands apart: it hashes a URL, the params sorted by key and a device key into an MD5
 * signature.
 */
package com.evnetro.speed.net.base;

import android.os.Build;
import android.text.TextUtils;

import com.evnetro.speed.base.App;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.http.HttpMethod;
import com.evnetro.speed.net.http.RequestParams;
import com.evnetro.speed.utils.DeviceIdUtils;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class NetClient {

    /**
     * Filled by every add method and returned by getRequestParams; nothing here resets it.
     */
    private RequestParams requestParams = new RequestParams();
    //The comparator used to sort in ascending order
    private static Comparator<Map.Entry<String, String>> asciiComparator = new Comparator<Map.Entry<String, String>>() {
        @Override
        public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
            // String.compareTo orders by UTF-16 code unit, which for ASCII keys is ASCII order, so
            // "Z" sorts before "a".
            return o1.getKey().compareTo(o2.getKey());
        }
    };

    /**
     * 发送请求(默认 POST)
     *
     * @param url 请求的网络地址
     * @param callBack 请求返回的callback
     */
    public void send(String url, BaseNetCallback callBack) {
        send(HttpMethod.POST, url, callBack);
    }

    /**
     * 所有的上传参数 可以用这个方法来上传,参数不怕多
     *
     * @param key 上传参数key
     * @param content 上传参数内容
     */
    public void addParam(String key, String content) {
        addBodyParam(key, content);
    }

    /**
     * 添加Body请求参数
     *
     * @param key
     * @param content
     */
    public void addBodyParam(String key, String content) {
        requestParams.addBodyParams(key, content);
    }

    /**
     * 添加Query请求参数(post)
     *
     * @param key
     * @param content
     */
    public void addQueryParam(String key, String content) {
        requestParams.addQueryParams(key, content);
    }

    protected RequestParams getRequestParams(String url) {
        requestParams.setRequestUrl(url);
        // The common fields are appended after the caller's own params on every call, so calling
        // this twice adds them twice to the same RequestParams.
        addCommonBodyParams();
        return requestParams;
    }

    /**
     * 添加APP 公共BODY 参数
     */
    public void addCommonBodyParams() {
        addBodyParam("client", "3");
        // Integer division truncates to whole seconds, e.g. 12345 ms becomes "12".
        addBodyParam("timestamp", (System.currentTimeMillis() / 1000) + "");
        // The token is sent only when a user instance exists and its token is non-empty.
        if (UserEntity.getInstance() != null && !TextUtils.isEmpty(UserEntity.getInstance().getToken())) {
            addBodyParam("token", UserEntity.getInstance().getToken());
        }
        addBodyParam("versionCode", App.versionCode + "");
        addBodyParam("versionName", App.versionName);
        addBodyParam("deviceId", DeviceIdUtils.getUUID());
        addBodyParam("brand", Build.BRAND);
        addBodyParam("model", Build.MODEL);
        addBodyParam("sdk", Build.VERSION.SDK_INT + "");
        addBodyParam("release", Build.VERSION.RELEASE + "");
        addBodyParam("imei", Util.getDeviceId());
        addBodyParam("appName", Util.getAppName());
        addBodyParam("packageName", Util.getPackageName());
    }

    /**
     * 下载文件
     *
     * @param url 下载的网络地址
     * @param callBack 下载的callback
     */
    public abstract void download(String url, BaseDownloadCallback callBack);

    /**
     * 发送请求
     *
     * @param method 请求方法
     * @param url 请求的网络地址
     * @param callBack 请求返回的callback
     */
    public abstract void send(HttpMethod method, String url, BaseNetCallback callBack);

    /**
     * 生成签名
     *
     * @param requestUrl 请求的URL
     * @param params 参数类 已经set进去，不需要包含sign参数
     * @param device_key device_key
     * @return 生成签名后的返回值，算法为MD5
     */
    public static String createSign(String requestUrl, RequestParams params, String device_key) {
        List<Map.Entry<String, String>> paramNameValueList;
        paramNameValueList = new ArrayList<Map.Entry<String, String>>(params.getAllParams().entrySet());
        // Sorting a copied list of entries makes the signature independent of the order in which
        // params were added.
        Collections.sort(paramNameValueList, asciiComparator);
        StringBuilder requestString = new StringBuilder();
        if (requestUrl != null) {
            if (requestUrl.startsWith("https://")) {
                requestUrl = requestUrl.replace("https://", "");
            } else if (requestUrl.startsWith("http://")) {
                requestUrl = requestUrl.replace("http://", "");
            }
        }
        requestString.append(requestUrl + "?");
        for (int i = 0; i < paramNameValueList.size(); i++) {
            Map.Entry<String, String> o = paramNameValueList.get(i);
            requestString.append(o.getKey() + "=" + o.getValue() + "&");
        }
        requestString.append(device_key);
        return MD5Utils.md5(requestString.toString());
    }
}
