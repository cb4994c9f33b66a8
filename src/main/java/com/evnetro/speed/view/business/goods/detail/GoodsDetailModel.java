/*
 * Fetches a product description with an xUtils GET request and adapts the outcome to the app's
 * HttpRequestCallBack, so the presenter receives the same HttpClientEntity shape as other
 * requests. The item id is concatenated into the query's JSON data parameter.
 */
package com.evnetro.speed.view.business.goods.detail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.GoodsDetailEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.common.BaseModel;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsDetailModel extends BaseModel {


    public GoodsDetailModel(Context context) {
        super(context);
    }


    //------------------淘宝返利的相关接口---------------------//

    /**
     * 获取淘宝商品的详情数据
     */
    public void shopDetail(String itemId, final HttpRequestCallBack netRequestListener) {
        final String url = "http://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/?data={'id':'"+itemId+"'}";
        RequestParams requestParams = new RequestParams(url);
        x.http().request(HttpMethod.GET, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the entity keeps the URL and raw JSON. Its obj holds the "data" node
                // parsed by JsonAnalysis into a GoodsDetailEntity, which the presenter casts.
                HttpClientEntity httpClientEntity = new HttpClientEntity();
                httpClientEntity.setUrl(url);
                httpClientEntity.setJsonData(result);
                Object obj = JsonAnalysis.analysisJson(result, new TypeToken<GoodsDetailEntity>() {
                }.getType(), "data");
                httpClientEntity.setObj(obj);
                netRequestListener.onSuccess(httpClientEntity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any failure is reported as code 500 with a fixed message, so the underlying
                // exception is not passed on.
                HttpClientEntity httpClientEntity = new HttpClientEntity();
                httpClientEntity.setCode(500);
                httpClientEntity.setMessage("接口异常");
                netRequestListener.onError(httpClientEntity);
            }

            // Cancellation calls neither listener method, so the view stays in its loading state.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
