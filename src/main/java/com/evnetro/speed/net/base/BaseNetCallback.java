package com.evnetro.speed.net.base;

import com.evnetro.speed.net.ex.HttpException;
import com.evnetro.speed.net.http.RequestParams;

/**
 * Receives a text request's lifecycle; HttpRequestCallBack parses the string given to onSuccess as
 * JSON and checks its code.
 */
public interface BaseNetCallback {

    /**
     * 设置请求参数，可以在这里打印请求参数
     *
     * @param params 请求参数
     */
    void setRequestParams(RequestParams params);

    /**
     * 开始调用
     */
    void onStart();

    /**
     * 请求成功
     *
     * @param d 返回的json 字符串
     */
    void onSuccess(String d);

    /**
     * 请求异常的时候回调
     *
     * @param e 网络请求异常
     */
    void onError(HttpException e);

    /**
     * 取消
     */
    void onCancelled();

    /**
     * 请求完成
     */
    void onFinished();
}
