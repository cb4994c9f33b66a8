/*
 * Pages the withdrawal history for a WithdrawHistoryView. page holds the next page to fetch.
 * Pull-down resets it to 1 and replaces the list, while load-more reuses it and appends. Every
 * response ends with onCompleteRefresh.
 */
package com.evnetro.speed.view.business.withdraw;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.WithdrawHistoryEntity;
import com.evnetro.speed.entity.WithdrawHistoryListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryPresenter extends BasePresenter {
    private WithdrawHistoryModel mModel;
    /**
     * Starts at 0 until a pull-down sets it to 1, then rises by one after each non-empty page.
     */
    private int page;
    public WithdrawHistoryPresenter(Context context) {
        super(context);
        mModel = new WithdrawHistoryModel(context);
    }

    public void getMyOrderListLoadMore(final WithdrawHistoryView view) {
        // Neither shows loading nor resets page, so it only moves forward once a pull-down has
        // run.
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(final WithdrawHistoryView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final WithdrawHistoryView view) {
        // The page size is fixed at 20, and the type token makes getObj return a
        // WithdrawHistoryListEntity.
        mModel.walletLog(page+"", "20", new HttpRequestCallBack(mContext,TypeToken.get(WithdrawHistoryListEntity.class),false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                WithdrawHistoryListEntity entityObj = (WithdrawHistoryListEntity) entity.getObj();
                if (entityObj != null) {
                    // A count of 0 shows the no-data layout. A positive count with an empty list
                    // shows content but leaves both page and data unchanged.
                    if (entityObj.getCount() > 0) {
                        view.showContentLayout();
                        List<WithdrawHistoryEntity> list = entityObj.getList();
                        if (list != null && list.size() > 0) {
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(list);
                            } else {
                                // Appends to the adapter's own list: 20 rows plus a second page of
                                // 20 gives 40, and page becomes 3.
                                List<WithdrawHistoryEntity> tempList = view.getCurrentInfoList();
                                if (tempList == null)
                                    tempList = new ArrayList<>();
                                tempList.addAll(list);
                                view.refreshMyOrderListData(tempList);
                            }
                            // Incremented only after rows arrive, so a failed or empty load
                            // retries the same page.
                            page++;
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // Errors show the server message and leave page unchanged.
                view.showErrorLayout(entity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }
}
