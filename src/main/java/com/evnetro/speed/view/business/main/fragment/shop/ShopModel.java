/*
 * Sends the shop's network requests and hands replies to the caller's callback. getGoodsList sends
 * a category id, a type and paging values as string parameters. getCategoryList sends the category
 * request with no parameters.
 */
package com.evnetro.speed.view.business.main.fragment.shop;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BaseModel;

public class ShopModel extends BaseModel{
    public ShopModel(Context context) {
        super(context);
    }

    /**
     * page and pageSize go out as decimal strings; ShopPresenter passes type "1" and a page size
     * of 20.
     */
    public void getGoodsList(String categoryId,String type,int page,int pageSize,HttpRequestCallBack callBack){
        NetClient client = ClientFactory.getInstance();
        client.addParam("categoryId",categoryId);
        client.addParam("type",type);
        client.addParam("page",page+"");
        client.addParam("pageSize",pageSize+"");
        client.send(NetApi.URL.GET_GOODS_LIST,callBack);
    }
    public void getCategoryList(HttpRequestCallBack callBack) {
        ClientFactory.getInstance().send(NetApi.URL.CATEGORY_LIST,callBack);
    }
}
