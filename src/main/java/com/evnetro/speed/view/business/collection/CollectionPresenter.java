/*
 * Loads the user's saved goods page by page, 20 per request, and pushes the results into a
 * CollectionView. A pull-down resets the page counter to 1 and shows the loading layout first. A
 * load-more keeps the counter, appends the new page to the list the view reports, and hands the
 * combined list back. Both paths call onCompleteRefresh on success and on error, so the pull
 * indicator stops either way.
 */
package com.evnetro.speed.view.business.collection;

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

public class CollectionPresenter extends BasePresenter{

    /**
     * Holds the next page to request. A pull-down sets it to 1, and it advances only after a
     * non-empty page arrives.
     */
    private int page = 1;

    public CollectionPresenter(Context context) {
        super(context);
    }

    /**
     * 上拉加载更多
     *
     * @param view
     */
    public void getMyOrderListLoadMore(CollectionView view) {
        getMyOrderList(view);
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    public void getMyOrderListPullDown(CollectionView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final CollectionView view) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("page", page + "");
        client.addParam("pageSize", "20");
        client.send(NetApi.URL.GET_FAV_LIST, new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                SearchDetailListEntity detailListEntity = (SearchDetailListEntity) entity.getObj();
                if (detailListEntity != null) {
                    // A total of zero shows the no-data layout, even during a load-more.
                    if (detailListEntity.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> list = detailListEntity.getList();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the shown list, while any later page is appended to
                            // what the view already holds.
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(list);
                            } else {
                                List<SearchDetailEntity> currentInfoList = view.getCurrentInfoList();
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<>();
                                }
                                currentInfoList.addAll(list);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            // For example, a pull-down gets 20 items, so the counter becomes 2. A
                            // pull-up then gets 5 items, which are appended to make 25, and the
                            // counter becomes 3. An empty later page leaves the counter unchanged,
                            // so the next pull-up asks for the same page.
                            page ++;
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    // A response without a parsed object shows the error layout with a fixed
                    // data-error message.
                    view.showErrorLayout("数据异常");
                }

                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                view.showErrorLayout(entity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }
}
