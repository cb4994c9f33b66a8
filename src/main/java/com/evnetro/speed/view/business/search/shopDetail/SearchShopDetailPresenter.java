/*
 * Loads pages of goods search results for SearchShopDetailView, sending every sort and filter
 * value with a page size of 20. The page field is shared by all calls. A pull-down resets it to 1
 * and shows the loading layout, a load-more reuses it, and each reply that brings rows advances it
 * by one. Page 1 replaces the list, and later pages are appended to the list the view already
 * holds.
 */
package com.evnetro.speed.view.business.search.shopDetail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.entity.search.SearchDetailListEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchShopDetailPresenter extends BasePresenter {

    private int page = 1;

    public SearchShopDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Restarts from page 1, so a reply for an older page still in flight is then ignored.
     */
    public void getMyOrderListPullDown(String searchKey, final String sortBy, final String sortOp, final String price, final String isFreePostage, final String categoryId, final String isNew, final String isHot, final String isRecommend, final String produceAreaId, final SearchShopDetailView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, view);
    }

    /**
     * Requests the current page without the loading layout, so the list stays on screen while more
     * loads. After page 1 succeeds, page is 2, so the first load-more asks for page 2.
     */
    public void getMyOrderListLoadMore(String searchKey, final String sortBy, final String sortOp, final String price, final String isFreePostage, final String categoryId, final String isNew, final String isHot, final String isRecommend, final String produceAreaId, final SearchShopDetailView view) {
        getMyOrderList(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, view);
    }

    private void getMyOrderList(String searchKey, final String sortBy, final String sortOp, final String price, final String isFreePostage, final String categoryId, final String isNew, final String isHot, final String isRecommend, final String produceAreaId, final SearchShopDetailView view) {

        NetClient client = ClientFactory.getInstance();
        client.addParam("keyword",searchKey);
        client.addParam("type","1");
        client.addParam("sortBy",sortBy);
        client.addParam("isNew",isNew);
        client.addParam("isHot",isHot);
        client.addParam("isRecommend",isRecommend);
        client.addParam("sortOp",sortOp);
        client.addParam("price",price);
        client.addParam("categoryId",categoryId);
        client.addParam("produceAreaId",produceAreaId);
        client.addParam("isFreePostage",isFreePostage);
        // Captured now because page may change before the reply arrives.
        final int requestPage = page;
        client.addParam("page",page + "");
        client.addParam("pageSize","20");
        client.send(NetApi.URL.GET_GOODS_LIST, new HttpRequestCallBack<SearchDetailListEntity>(mContext, TypeToken.get(SearchDetailListEntity.class), false) {

            @Override
            public void onSuccess(HttpClientEntity<SearchDetailListEntity> result) {
                SearchDetailListEntity info = result.getObj();
                // A reply to a page no longer next, after a pull-down or a repeated load-more, is dropped.
                if (requestPage != page) return;
                if(info != null){
                    // When total is positive but the list comes back empty, the content layout is
                    // shown, the rows are unchanged and page is not advanced. The next load-more
                    // then asks for the same page.
                    if (info.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> list = info.getList();
                        if(list != null && list.size() > 0){
                            if(requestPage == 1){
                                view.showContentLayout();
                                view.refreshMyOrderListData(list);
                            } else {
                                // Appending to the view's own list adds the new rows to the
                                // adapter's list in place. For example, 20 rows plus a second page
                                // of 20 give 40 rows, and page moves to 3.
                                List<SearchDetailEntity> oldList = view.getCurrentInfoList();
                                if (oldList == null)
                                    oldList = new ArrayList<SearchDetailEntity>();
                                oldList.addAll(list);
                                view.refreshMyOrderListData(oldList);
                            }
                            page++;
                        }
                    } else {
                        // A total of zero shows the no-data layout but leaves the previous rows in
                        // the adapter.
                        view.showNoDataLayout();
                    }
                } else {
                    // A reply with no body shows the error layout with a fixed message.
                    view.showErrorLayout("数据异常");
                }
                // Reached for every reply not dropped above, whichever layout was chosen.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity<SearchDetailListEntity> result) {
                // Any failure, even of a load-more, hides the list behind the error layout, which
                // carries the server's message.
                view.showErrorLayout(result.getMessage());
                view.onCompleteRefresh();

            }

        });
    }
}
