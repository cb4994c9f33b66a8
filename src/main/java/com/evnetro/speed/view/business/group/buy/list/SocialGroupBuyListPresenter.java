/*
 * Drives one list page through the view: a pull-down resets to page 1 and shows loading, a
 * load-more reuses the current page, and both fetch 20 items through the model. Each call ends
 * with onCompleteRefresh, whichever branch runs.
 */
package com.evnetro.speed.view.business.group.buy.list;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.group.buy.list.GroupBuyItemEntity;
import com.evnetro.speed.entity.group.buy.list.GroupBuyListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SocialGroupBuyListPresenter extends BasePresenter {

    private SocialGroupBuyListModel mModel;

    /**
     * Sent unchanged to the model as the status for every request.
     */
    private String mWithMaster;

    // 当前列表的页数
    private int page;

    public SocialGroupBuyListPresenter(Context context, String withMaster) {
        super(context);
        mModel = new SocialGroupBuyListModel(context);
        this.mWithMaster = withMaster;
    }

    /**
     * 上拉 加载接口
     *
     * @param view 用户接口
     */
    public void getListLoadMore(SocialGroupBuyListView view) {
        // Fetches whatever page the counter already points to, without resetting it or showing
        // loading.
        getList(view);
    }

    /**
     * 下拉 刷新接口
     *
     * @param view 用户接口
     */
    public void getListPullDown(SocialGroupBuyListView view) {
        // Resetting before the request makes the success handler take the replace branch instead
        // of appending.
        page = 1;
        view.showLoadingLayout();
        getList(view);
    }

    private void getList(final SocialGroupBuyListView view) {

        // Page size is fixed at "20"; e.g. after two non-empty results page is 3, so a load-more
        // requests page "3".
        mModel.groupBuyList(mWithMaster, page + "", "20", new HttpRequestCallBack(mContext, TypeToken.get(GroupBuyListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity jsonEntity) {
                GroupBuyListEntity entity = (GroupBuyListEntity) jsonEntity.getObj();

                if (entity != null) {
                    // A total above zero shows the content layout even when the returned list is
                    // empty; in that case the data and page are left unchanged.
                    if (entity.getTotal() > 0) {
                        view.showContentLayout();

                        List<GroupBuyItemEntity> list = entity.getList();

                        if (list != null && list.size() > 0) {
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(list);
                            } else {
                                // Appends to the adapter's current list and passes it back so the
                                // adapter redraws; a new list is created if the adapter has none
                                // yet.
                                List<GroupBuyItemEntity> currentInfoList = view.getCurrentInfoList();
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<>();
                                }
                                currentInfoList.addAll(list);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            // Advanced only after items are received, so a load-more that returns
                            // nothing requests the same page again next time.
                            page++;
                        }

                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    // A reply without a body shows the error layout with a fixed message.
                    view.showErrorLayout("数据异常");
                }

                // Stops the pull-to-refresh spinner whichever branch ran above.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity jsonEntity) {
                // Shows the server's message in the error layout.
                view.showErrorLayout(jsonEntity.getMessage());
                view.onCompleteRefresh();
            }

        });
    }
}
