/*
 * Loads redemption codes page by page for a given status and pushes the results to a
 * ChangeListView. The field page holds the next page to request: pull-down resets it to 1 and
 * shows the loading layout, while load-more reuses it as it is. Page one replaces the displayed
 * list, and later pages are appended to the view's current list.
 */
package com.evnetro.speed.view.business.change.list;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.ChangeEntity;
import com.evnetro.speed.entity.ChangeListEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChangeListPresenter extends BasePresenter {

    private ChangeListModel mModel;

    /**
     * Next page number to request. It starts at 0, each pull-down sets it to 1, and each non-empty
     * page advances it by one.
     */
    private int page;

    public ChangeListPresenter(Context context) {
        super(context);
        mModel = new ChangeListModel(context);
    }

    public void getMyOrderListLoadMore(String status, final ChangeListView view) {
        getMyOrderList(status, view);
    }

    public void getMyOrderListPullDown(String status, final ChangeListView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(status, view);
    }

    private void getMyOrderList(String status, final ChangeListView view) {
        // The page size is fixed at 20. For example, after page 1 loads, page becomes 2, so the
        // next pull-up sends "2". The response body is parsed into a ChangeListEntity.
        mModel.changeList(status, page + "", "20", new HttpRequestCallBack(mContext, TypeToken.get(ChangeListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity response) {
                ChangeListEntity changeListResultEntity = (ChangeListEntity) response.getObj();
                if (changeListResultEntity == null) {
                    view.showErrorLayout("数据异常");
                } else if (changeListResultEntity.getTotal() > 0) {
                    view.showContentLayout();
                    List<ChangeEntity> changeEntityList = changeListResultEntity.getList();
                    if (changeEntityList != null && changeEntityList.size() > 0) {
                        if (page == 1) {
                            view.showContentLayout();
                            view.refreshMyOrderListData(changeEntityList);
                        } else {
                            // The view's list may still be null, for example if the adapter has
                            // never received data. A new list then receives the page.
                            List<ChangeEntity> currentInfoList = view.getCurrentInfoList();
                            if (currentInfoList == null) {
                                currentInfoList = new ArrayList<>();
                            }
                            currentInfoList.addAll(changeEntityList);
                            view.refreshMyOrderListData(currentInfoList);
                        }
                        page++;
                    }
                } else {
                    // A total of zero shows the no-data layout, even on a load-more request.
                    view.showNoDataLayout();
                }
                // Called on every success path and on error, so the pull-to-refresh indicator
                // always stops.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity response) {
                view.showErrorLayout(response.getMessage());
                view.onCompleteRefresh();
            }
        });
    }


}
