/*
 * Loads one tab's group list page by page and drives a SocialGroupJoinListView with the results.
 * Pull-down resets the page counter to 1 and shows loading; load-more reuses the counter, which
 * advances only after a response that carries items. Each response replaces the list on page 1,
 * appends to the shown list on later pages, or switches to the empty or error layout, and then
 * ends the refresh spinner.
 */
package com.evnetro.speed.view.business.group.join;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.group.join.list.GroupJoinItemEntity;
import com.evnetro.speed.entity.group.join.list.GroupJoinListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SocialGroupJoinListPresenter extends BasePresenter{

    private SocialGroupJoinListModel mModel;
    /**
     * Next page to request; it is 0 until the first pull-down sets it to 1.
     */
    private int page;
    /**
     * Fixed for this tab and sent with every request.
     */
    private final String mStatus;

    public SocialGroupJoinListPresenter(Context mContext, String status) {
        super(mContext);
        mModel = new SocialGroupJoinListModel(mContext);
        mStatus = status;
    }

    public void getMyOrderListLoadMore(String keyword, final SocialGroupJoinListView view) {
        getMyOrderList(keyword, view);
    }

    public void getMyOrderListPullDown(String keyword, final SocialGroupJoinListView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(keyword, view);
    }

    /**
     * 获取花谷列表
     * @param keyword  查询关键词
     * @param view
     */
    private void getMyOrderList(String keyword,final SocialGroupJoinListView view){
        // Fixed page size of 20, sent as a string.
        final int pageSize = 20;
        mModel.groupJoinList(mStatus,keyword,page+"",pageSize+"",
            new HttpRequestCallBack(mContext, TypeToken.get(GroupJoinListEntity.class), false) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    GroupJoinListEntity entity = (GroupJoinListEntity) httpClientEntity.getObj();
                    if (entity != null){
                        // total counts all matches, not just this page: a total of 0 shows the
                        // empty layout, while a positive total with an empty page leaves the list
                        // as it was.
                        if (entity.getTotal() > 0){
                            view.showContentLayout();
                            List<GroupJoinItemEntity> infoList = entity.getList();
                            if (infoList != null && infoList.size() > 0){
                                if (page == 1) {//刷新
                                    view.showContentLayout();
                                    view.refreshMyOrderListData(infoList);
                                } else {//加载更多
                                    // Appends to the adapter's own list object, then passes it
                                    // back so the adapter redraws.
                                    List<GroupJoinItemEntity> currentInfoList = view.getCurrentInfoList();
                                    if (currentInfoList == null) {
                                        currentInfoList = new ArrayList<GroupJoinItemEntity>();
                                    }
                                    currentInfoList.addAll(infoList);
                                    view.refreshMyOrderListData(currentInfoList);
                                }
                                // Example: pull-down sets page 1, 20 items replace the list, and
                                // page becomes 2; the next pull-up fetches page 2, appends it, and
                                // page becomes 3. An empty page leaves the counter unchanged, so
                                // that same page is requested again.
                                page++;
                            }
                        }else{
                            view.showNoDataLayout();
                        }
                    }else{
                        view.showErrorLayout("数据异常");
                    }
                    // Reached on every success branch, so the pull gesture stops spinning whatever
                    // the response held.
                    view.onCompleteRefresh();
                }

                @Override
                public void onError(HttpClientEntity entity) {
                    // Shows the message from the failed response; the page counter is left
                    // unchanged.
                    view.showErrorLayout(entity.getMessage());
                    view.onCompleteRefresh();
                }
            });
    }

}
