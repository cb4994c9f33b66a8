/*
 * Links the home screen's HomeView to HomeModel and the network. Each public method starts one
 * request and parses the reply into a fixed entity type through TypeToken. On success it hands the
 * parsed object to the matching HomeView method. Most failures show a short toast with the server
 * message; ads, the popup check and the cron times ignore failures and also turn exception display
 * off. The goods list is paged: page is shared state that a pull-down resets to 1 and each
 * non-empty reply advances, and a reply is applied only if its page is still current.
 */
package com.evnetro.speed.view.business.main.fragment.home;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.ArticletListEntity;
import com.evnetro.speed.entity.CheckIsShowDialogEntity;
import com.evnetro.speed.entity.CronTimeListEntity;
import com.evnetro.speed.entity.DailyTokenListEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.IslandKeywordListEntity;
import com.evnetro.speed.entity.LastMessageListEntity;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.TkItemEntity;
import com.evnetro.speed.entity.TkItemListEntity;
import com.evnetro.speed.entity.TkRecommendBannerListEntity;
import com.evnetro.speed.entity.TkRecommendGoodsListEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter {
    private HomeModel mModel;
    /**
     * Next goods-list page to request; starts at 1, is reset to 1 by getMyOrderListPullDown and is
     * raised only after a non-empty reply for the current page.
     */
    private int page = 1;

    public HomePresenter(Context context) {
        super(context);
        mModel = new HomeModel(context);
    }
    /**
     * 获取首页广告信息
     */
    public void getHomeAds(final HomeView view) {
        mModel.getAds(new HttpRequestCallBack<PlatformAdInfo>(mContext, TypeToken.get(PlatformAdInfo.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<PlatformAdInfo> bean) {
                PlatformAdInfo obj = bean.getObj();
                view.getAdSuccess(obj);
            }

            @Override
            public void onError(HttpClientEntity<PlatformAdInfo> bean) {

            }

        }.setIsShowException(false));

    }

    /**
     * 弹窗广告
     */

    public void checkIsShowDialog(final HomeView view) {
        mModel.checkIsShowDialog(new HttpRequestCallBack<CheckIsShowDialogEntity>(mContext,
                TypeToken.get(CheckIsShowDialogEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<CheckIsShowDialogEntity> data) {
                CheckIsShowDialogEntity obj = data.getObj();
                // The dialog is shown only when is_dialog is exactly the string "1"; any other
                // value does nothing.
                if (obj.getIs_dialog().equals("1"))
                    view.showOldUserADDialog(obj);
            }

            @Override
            public void onError(HttpClientEntity<CheckIsShowDialogEntity> data) {

            }

        }.setIsShowException(false));

    }

    /**
     * 获取商品推荐数据
     */
    public void getTkRecommendGoodsList(final HomeView view) {
        mModel.getTkRecommendGoodsList(new HttpRequestCallBack<TkRecommendGoodsListEntity>(mContext,
                TypeToken.get(TkRecommendGoodsListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<TkRecommendGoodsListEntity> data) {
                TkRecommendGoodsListEntity obj = data.getObj();
                view.getTkRecommendGoodsList(obj);
            }

            @Override
            public void onError(HttpClientEntity<TkRecommendGoodsListEntity> data) {
                ToastUtil.showShort(data.getMessage());
            }
        }.setIsShowException(false));
    }

    /**
     * 获取轮播图数据
     */
    public void getTkRecommendBannerList(final HomeView view) {
        mModel.getTkRecommendBannerList(new HttpRequestCallBack<TkRecommendBannerListEntity>(mContext,
                TypeToken.get(TkRecommendBannerListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<TkRecommendBannerListEntity> data) {
                TkRecommendBannerListEntity obj = data.getObj();
                view.getTkRecommendBannerList(obj);
            }

            @Override
            public void onError(HttpClientEntity<TkRecommendBannerListEntity> data) {
                ToastUtil.showShort(data.getMessage());
            }
        }.setIsShowException(false));
    }

    /**
     * 获取今日疯抢数据
     */
    public void getDailyTokenList(final HomeView view) {
        // Without a user instance nothing is sent and the view gets no callback.
        if (UserEntity.getInstance() == null) {
            return;
        }
        mModel.getDailyTokenList(new HttpRequestCallBack<DailyTokenListEntity>(mContext,
                TypeToken.get(DailyTokenListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<DailyTokenListEntity> data) {
                DailyTokenListEntity obj = data.getObj();
                view.getTokenList(obj);
            }

            @Override
            public void onError(HttpClientEntity<DailyTokenListEntity> data) {
                ToastUtil.showShort(data.getMessage());
            }
        });
    }

    /**
     * 获取热销关键字
     */
    public void getTkKeywordList(final HomeView view) {
        mModel.getTkKeywordList(new HttpRequestCallBack<IslandKeywordListEntity>(mContext,
                TypeToken.get(IslandKeywordListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<IslandKeywordListEntity> data) {
                IslandKeywordListEntity obj = data.getObj();
                view.getTkKeywordList(obj);
            }

            @Override
            public void onError(HttpClientEntity<IslandKeywordListEntity> data) {
                ToastUtil.showShort(data.getMessage());
            }
        });
    }

    /**
     * 获取最新消息
     */

    public void getLastMessage(final HomeView view) {
        mModel.getLastMessage(new HttpRequestCallBack<LastMessageListEntity>(mContext, TypeToken.get(LastMessageListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<LastMessageListEntity> data) {
                LastMessageListEntity obj = data.getObj();
                view.getLastMessageSuccess(obj);
            }

            @Override
            public void onError(HttpClientEntity<LastMessageListEntity> data) {
                ToastUtil.showShort(data.getMessage());
            }
        });
    }

    /**
     * 获取新闻列表
     */

    public void getArticlet(final HomeView view) {
        mModel.getArticlet(new HttpRequestCallBack<ArticletListEntity>(mContext, TypeToken.get(ArticletListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<ArticletListEntity> data) {
                ArticletListEntity obj = data.getObj();
                view.getArticletMessageSuccess(obj);
            }

            @Override
            public void onError(HttpClientEntity<ArticletListEntity> data) {
                ToastUtil.showShort(data.getMessage());
            }
        });
    }

    /**
     * 获取岛上消息
     */
    public void getIslandLastMessage(final HomeView view) {
        // Needs both a user instance and a non-empty token; otherwise nothing is sent.
        if (UserEntity.getInstance() == null || TextUtils.isEmpty(UserEntity.getInstance().getToken())) {
            return;
        }
        mModel.getIslandLastMessage(new HttpRequestCallBack<LastMessageListEntity>
                (mContext, TypeToken.get(LastMessageListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity<LastMessageListEntity> data) {
                LastMessageListEntity obj = data.getObj();
                view.getIslandLastMessageSuccess(obj);
            }

            @Override
            public void onError(HttpClientEntity<LastMessageListEntity> data) {
                ToastUtil.showShort(data.getMessage());
            }
        });
    }

    /**
     * 获取商品列表
     */
    public void getMyOrderListLoadMore(String keyword, HomeView view) {
        // Load-more asks for the current page without changing it first, since page was already
        // advanced by the last non-empty reply.
        getMyOrderList(keyword, view);
    }

    public void getMyOrderListPullDown(String keyword, HomeView view) {
        // Resetting before sending makes the reply count as page 1, so it replaces the list, and
        // any reply still pending for a later page fails the page check and is dropped.
        page = 1;
        getMyOrderList(keyword, view);
    }

    private void getMyOrderList(String keyword, final HomeView view) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("keyword", keyword);
        client.addParam("searchSource", "homeTkKeyword");
        // The island filter is added only when a user instance exists.
        if(UserEntity.getInstance() != null){
            client.addParam("island", UserEntity.getInstance().getUserInfo().getIslands_id());

        }
        // The page is captured at send time so the reply can be compared with page when it
        // arrives.
        final int requestPage = page;
        client.addParam("pageNum", page+"");
        client.send(NetApi.TK.GET_ITEM_LIST, new HttpRequestCallBack<TkItemListEntity>(mContext,
                TypeToken.get(TkItemListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<TkItemListEntity> data) {
                TkItemListEntity obj = data.getObj();
                // A reply to a page no longer next, after a pull-down or a repeated load-more, is dropped.
                if (requestPage != page) return;
                // A missing body ends the refresh without touching the list or page.
                if (obj == null) {
                    view.onCompleteRefresh();
                    return;
                }
                List<TkItemEntity> itemList = obj.getItemList();
                // An empty or missing item list leaves page unchanged, so the next load-more asks
                // for the same page again.
                if (itemList != null && itemList.size() > 0) {
                    // Page 1 replaces the shown list, any later page appends to it.
                    if (requestPage == 1) {
                        view.refreshMyOrderListData(itemList);
                    } else {
                        // Later pages are appended to the view's current list, e.g. 20 rows shown
                        // plus 20 new gives 40 rows passed back.
                        List<TkItemEntity> currentInfoList = view.getCurrentInfoList();
                        // A null current list is treated as empty.
                        if (currentInfoList == null) {
                            currentInfoList = new ArrayList<>();
                        }
                        currentInfoList.addAll(itemList);
                        view.refreshMyOrderListData(currentInfoList);
                    }
                    // page moves on only after a non-empty page, e.g. a page-1 reply of 20 items
                    // moves page to 2.
                    page++;
                }
                // Reached by every reply that passes the page check, whether or not it had items;
                // stale replies return above without calling it.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity<TkItemListEntity> data) {
                // Errors only call onCompleteRefresh; page stays as it was, so a retry asks for
                // the same page.
                view.onCompleteRefresh();
            }
        });
    }

    /**
     * 获取时间戳
     */
    public void getCronTime(final HomeView view){
        // Sent directly through ClientFactory rather than HomeModel, with no parameters; the
        // reply's string list goes to cronTime as it is.
        ClientFactory.getInstance().send(NetApi.URL.GET_CRON_TIME,
                new HttpRequestCallBack<CronTimeListEntity>(mContext, TypeToken.get(CronTimeListEntity.class), false) {
                    @Override
                    public void onSuccess(HttpClientEntity<CronTimeListEntity> data) {
                        List<String> list = data.getObj().getList();
                        view.cronTime(list);
                    }
                    @Override
                    public void onError(HttpClientEntity<CronTimeListEntity> data) {
                    }
                }.setIsShowException(false));
    }
}
