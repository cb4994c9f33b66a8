/*
 * Pages VIP goods of type "1" for the shop list. A pull-down resets the page counter to 1, shows
 * the loading layout and fetches page 1 of 20 items; load-more fetches the page the counter holds.
 * Page 1 replaces the view's list and later pages are appended to it, the counter advances only
 * after a page that returned items, and every response ends the refresh.
 */
package com.evnetro.speed.view.business.vip.shop;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.entity.search.SearchDetailListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class VipShopListPresenter extends BasePresenter {

    private VipShopListModel mModel;
    /**
     * Next page to request; reset by a pull-down, raised after each page with items.
     */
    private int page = 1;

    public VipShopListPresenter(Context context) {
        super(context);
        mModel = new VipShopListModel(context);
    }

    public void getMyOrderListLoadMore(final VipShopListView view) {
        getMyOrderList(view);
    }

    /**
     * 获取订单列表 下拉
     *
     * @param view
     */
    public void getMyOrderListPullDown(final VipShopListView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final VipShopListView view) {
        // 商品类型
        mModel.getGoodsList("1",
                page, 20,
                new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        SearchDetailListEntity infoEntity = (SearchDetailListEntity) httpClientEntity.getObj();
                        if (infoEntity != null) {
                            // A total of zero shows the no-data layout.
                            if (infoEntity.getTotal() > 0) {
                                view.showContentLayout();
                                List<SearchDetailEntity> list = infoEntity.getList();
                                // A positive total with a null or empty list shows nothing and
                                // keeps the counter, so the next load-more repeats this page.
                                if (list != null && list.size() > 0) {
                                    if (page == 1) {
                                        view.showContentLayout();
                                        view.refreshMyOrderListData(list);
                                    } else {
                                        // Appends in place to the adapter's list and passes that
                                        // list back; a null list is replaced by one holding only
                                        // this page.
                                        List<SearchDetailEntity> currentInfoList =
                                                view.getCurrentInfoList();
                                        if (currentInfoList == null) {
                                            currentInfoList = new ArrayList<>();
                                        }
                                        currentInfoList.addAll(list);
                                        view.refreshMyOrderListData(currentInfoList);
                                    }
                                    // E.g. after page 1 loads, the next load-more requests page 2.
                                    page++;
                                }
                            } else {
                                view.showNoDataLayout();
                            }
                        } else {
                            view.showErrorLayout("数据异常");
                        }
                        // Runs on every success branch so the pull-to-refresh animation always
                        // stops.
                        view.onCompleteRefresh();

                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        view.showErrorLayout(httpClientEntity.getMessage());
                        view.onCompleteRefresh();
                    }
                });
    }

}
