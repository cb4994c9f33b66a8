/*
 * Implements NetClient on top of the xUtils HTTP library. It builds the app's RequestParams from a
 * URL with the inherited getRequestParams, copies their query and body maps into xUtils params,
 * and forwards each xUtils callback to the app's callback. Every failure is turned into the app's
 * HttpException, with a code where one is known and a message for the user. send checks
 * connectivity first and accepts a null callback, while download does neither.
 */
package com.evnetro.speed.net;

import android.support.annotation.NonNull;

import com.evnetro.speed.R;
import com.evnetro.speed.base.App;
import com.evnetro.speed.net.base.BaseDownloadCallback;
import com.evnetro.speed.net.base.BaseNetCallback;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.ex.HttpException;
import com.evnetro.speed.net.http.HttpCode;
import com.evnetro.speed.net.http.HttpMethod;
import com.evnetro.speed.net.http.RequestParams;
import com.evnetro.speed.utils.Util;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import org.xutils.common.Callback;
import org.xutils.x;

public class HttpClient extends NetClient {

    @Override
    public void send(HttpMethod httpMethod, String url, final BaseNetCallback requestCallBack) {
        final RequestParams globalRequestParams = getRequestParams(url);

        if (requestCallBack != null) {
            // The callback receives the same params object that is then converted and sent, before
            // onStart fires.
            requestCallBack.setRequestParams(globalRequestParams);

            requestCallBack.onStart();
        }

        // When offline, no request is made and only onError is called, so onFinished never fires
        // on that path. When online, xUtils calls onFinished after success, error or cancel.
        if (Util.isNetworkConnected(App.getContext())) {

            org.xutils.http.RequestParams requestParams = adapterToXutilsRequestParams(globalRequestParams);

            org.xutils.http.HttpMethod method = getRequestMethod(httpMethod);

            x.http().request(method, requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (requestCallBack != null) requestCallBack.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Every xUtils failure is converted here, so callers only ever see the app's
                    // HttpException type.
                    HttpException httpException = HttpClient.this.valueOfHttpException(ex);
                    if (requestCallBack != null) requestCallBack.onError(httpException);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    if (requestCallBack != null) requestCallBack.onCancelled();
                }

                @Override
                public void onFinished() {
                    if (requestCallBack != null) requestCallBack.onFinished();
                }
            });
        } else if (requestCallBack != null) {
            // NET_WORK_ERROR marks the offline case apart from the connection and SSL codes, which
            // only come from a failed request.
            HttpException httpException = new HttpException(HttpCode.NET_WORK_ERROR);
            httpException.setErrorMessage(App.getContext().getString(R.string.network_error_msg));
            requestCallBack.onError(httpException);
        }
    }

    @Override
    public void download(String url, final BaseDownloadCallback requestCallBack) {
        final RequestParams globalRequestParams = getRequestParams(url);

        // requestCallBack is used without a null check throughout download, so callers must pass
        // one.
        requestCallBack.setRequestParams(globalRequestParams);

        // There is no connectivity check here. Offline failures arrive through onError, where a
        // ConnectException or UnknownHostException maps to CONNECTION_ERROR.
        x.http().get(adapterToXutilsRequestParams(globalRequestParams), new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                requestCallBack.onWaiting();
            }

            @Override
            public void onStarted() {
                requestCallBack.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // total and current are passed through unchanged from xUtils.
                requestCallBack.onLoading(total, current, isDownloading);
            }

            @Override
            public void onSuccess(File result) {
                requestCallBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException = valueOfHttpException(ex);
                requestCallBack.onError(httpException);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                requestCallBack.onCancelled();
            }

            @Override
            public void onFinished() {
                requestCallBack.onFinished();
            }
        });
    }

    @NonNull
    private HttpException valueOfHttpException(Throwable ex) {
        // Starts with no code set. Only xUtils HTTP errors, connection failures and SSL handshake
        // failures assign one.
        HttpException httpException = new HttpException();

        String defaultErrorStr = App.getContext().getResources().getString(R.string.default_server_error_str);

        if (ex != null) {
            if (ex instanceof org.xutils.ex.HttpException) {
                org.xutils.ex.HttpException xutilsHttpException = (org.xutils.ex.HttpException) ex;

                // The HTTP status is mapped through HttpCode.valueOf, and the raw response body is
                // kept so callers can read a server error payload.
                httpException.setHttpCode(HttpCode.valueOf(xutilsHttpException.getCode()));

                httpException.setResult(xutilsHttpException.getResult());

                // The status is appended to the default text. For example, a 500 gives the default
                // message, a newline, then "[500]".
                httpException.setErrorMessage(defaultErrorStr + "\n[" + xutilsHttpException.getCode() + "]");
            } else if ((ex instanceof ConnectException) || (ex instanceof UnknownHostException)) {
                httpException.setHttpCode(HttpCode.CONNECTION_ERROR);
                httpException.setErrorMessage(HttpCode.CONNECTION_ERROR.getStatusMsg());
            }else if(ex instanceof SSLHandshakeException){
                httpException.setHttpCode(HttpCode.SSL_ERROR);
                httpException.setErrorMessage(HttpCode.SSL_ERROR.getStatusMsg());
            } else {
                // Any other throwable, such as a timeout, gets only the default message and no
                // code.
                httpException.setErrorMessage(defaultErrorStr);
            }
        } else {
            // A null throwable is handled the same way as an unknown one.
            httpException.setErrorMessage(defaultErrorStr);
        }
        return httpException;
    }

    private org.xutils.http.HttpMethod getRequestMethod(HttpMethod httpMethod) {
        // GET is the fallback, so any value other than POST is sent as GET. A null httpMethod
        // would throw a NullPointerException at the switch.
        org.xutils.http.HttpMethod method = org.xutils.http.HttpMethod.GET;
        switch (httpMethod) {
            case GET:
                method = org.xutils.http.HttpMethod.GET;
                break;
            case POST:
                method = org.xutils.http.HttpMethod.POST;
                break;
            default:
                break;
        }
        return method;
    }

    private org.xutils.http.RequestParams adapterToXutilsRequestParams(RequestParams requestParams) {
        // The xUtils params start from the request URL, then receive the query pairs and then the
        // body pairs.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(requestParams.getRequestUrl());

        addQueryParams(requestParams, params);

        addBodyParams(requestParams, params);

        return params;
    }

    private void addBodyParams(RequestParams requestParams, org.xutils.http.RequestParams params) {
        Map<String, String> bodyParams = requestParams.getBodyParams();

        // A null body map adds nothing, and pairs are added in the map's key iteration order.
        if (bodyParams != null) {
            Set<String> keys = bodyParams.keySet();
            for (String key : keys) {
                params.addBodyParameter(key, bodyParams.get(key));
            }
        }
    }

    private void addQueryParams(RequestParams requestParams, org.xutils.http.RequestParams params) {
        Map<String, String> queryParams = requestParams.getQueryParams();

        // A null query map leaves the URL's own query string as the only query parameters.
        if (queryParams != null) {
            Set<String> keys = queryParams.keySet();
            for (String key : keys) {
                params.addQueryStringParameter(key, queryParams.get(key));
            }
        }
    }
}
