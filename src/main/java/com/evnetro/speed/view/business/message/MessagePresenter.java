/*
 * Loads message pages for a MessageView through MessageModel. It tracks a 1-based page counter: a
 * pull-down resets it to 1, and every successful non-empty response advances it. Page 1 replaces
 * the view's list, and later pages are appended to the list the view currently shows. Each success
 * or error path ends by calling onCompleteRefresh.
 */
package com.evnetro.speed.view.business.message;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.MessageEntity;
import com.evnetro.speed.entity.MessageListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 消息
 */
public class MessagePresenter extends BasePresenter {
    private MessageModel mModel;
    /**
     * Next page to request. It is reset only by getMyOrderListPullDown and incremented only after
     * a non-empty page arrives.
     */
    private int page;


    public MessagePresenter(Context context) {
        super(context);
        mModel = new MessageModel(context);
    }

    /**
     * Leaves page unchanged and skips the loading layout, so the request continues from the last
     * loaded page.
     */
    public void getMyOrderListLoadMore(MessageView view) {
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(MessageView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final MessageView view) {
        // Requests 20 rows per page. For example, after the first pull-down succeeds, page is 2,
        // and a pull-up sends page "2".
        mModel.messageList("" + page, "20", new HttpRequestCallBack(mContext,
                TypeToken.get(MessageListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                MessageListEntity entity = (MessageListEntity) httpClientEntity.getObj();
                if (entity != null) {
                    // A total count of zero shows the no-data layout instead of the list.
                    if (entity.getCount().intValue() > 0) {
                        view.showContentLayout();
                        List<MessageEntity> tempList = entity.getList();
                        if (tempList != null && tempList.size() > 0) {
                            // Page 1 replaces the list. Any later page is added to the end of the
                            // list already shown, or to a new list if the view returns null.
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(tempList);
                            } else {
                                List<MessageEntity> dataList = view.getCurrentInfoList();
                                if (dataList == null) {
                                    dataList = new ArrayList<MessageEntity>();
                                }
                                dataList.addAll(tempList);
                                view.refreshMyOrderListData(dataList);
                            }
                            // Advances only when rows arrived, so an empty page keeps the same
                            // page number for the next pull-up.
                            page++;
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }

                // Reached on every success branch, so the refresh indicator stops even when the
                // list is unchanged.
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
