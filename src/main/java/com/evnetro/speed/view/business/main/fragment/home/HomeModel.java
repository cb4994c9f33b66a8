/*
 * Sends the home screen's server requests. Each method takes a client from
 * ClientFactory.getInstance(), adds any parameters and sends to a fixed NetApi address. The
 * caller's HttpRequestCallBack is passed straight through, so parsing and result handling happen
 * in the caller. HomeModel itself holds no fields; the Context only goes to BaseModel.
 */
package com.evnetro.speed.view.business.main.fragment.home;

import android.content.Context;

import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.common.BaseModel;

public class HomeModel extends BaseModel {
    public HomeModel(Context mContext) {
        super(mContext);
    }

    /**
     * 获取广告列表
     */
    public void getAds(HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        // The three ad slot codes are serialized into one JSON array string and sent as a single
        // "code" parameter, so all slots are fetched in one request.
        String code = JsonAnalysis.toJson(new String[]{"index_under_ads_left", "index_under_ads_right", "index_under_headline"});
        client.addParam("code", code);
        client.send(NetApi.URL.GET_ADS, callBack);
    }

    /**
     * 弹窗广告
     * @param callBack
     */
    public void checkIsShowDialog(HttpRequestCallBack callBack) {
        // No parameter is added here, unlike getAds and getArticlet.
        ClientFactory.getInstance().send(NetApi.URL.RAND_DIALOG, callBack);

    }
    /**
     * 获取限时抢购内容
     */
    public void getDailyTokenList(HttpRequestCallBack callBack) {
        ClientFactory.getInstance().send(NetApi.URL.GET_DAILY_TOKEN_LIST, callBack);
    }

    /**
     * 获取商品推荐内容
     */
    public void getTkRecommendGoodsList(HttpRequestCallBack callBack) {
        ClientFactory.getInstance().send(NetApi.URL.GET_TK_RECOMMEND_GOODS_LIST, callBack);
    }

    /**
     * 获取推荐banner
     */
    public void getTkRecommendBannerList(HttpRequestCallBack callBack) {
        ClientFactory.getInstance().send(NetApi.URL.GET_TK_RECOMMEND_BANNER_LIST, callBack);
    }

    /**
     * 获取热销关键字
     * @param callBack
     */
    public void getTkKeywordList(HttpRequestCallBack callBack) {
        // The address comes from NetApi.TK rather than NetApi.URL, as in getLastMessage.
        ClientFactory.getInstance().send(NetApi.TK.GET_KEYWORD_LIST, callBack);
    }

    /**
     * 获取最新消息
     * @param callBack
     */
    public void getLastMessage(HttpRequestCallBack callBack){
        ClientFactory.getInstance().send(NetApi.TK.GET_LAST_MESSAGE,callBack);
    }
    /**
     * 返回岛上消息
     * @param callBack
     */
    public void getIslandLastMessage(HttpRequestCallBack callBack){
       ClientFactory.getInstance().send(NetApi.URL.GET_ISLAND_LAST_MESSAGE,callBack);
    }
    /*  返回新闻列表*/
    public void getArticlet(    HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        // The article category is fixed to "2", so this always asks for that one category; it is
        // added with addBodyParam rather than the addParam used by getAds.
        client.addBodyParam("articleCategoryId","2");
        client.send(NetApi.URL.GET_ARTICLE_LIST, callBack);
    }
}
