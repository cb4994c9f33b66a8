/*
 * Keeps the page counter for the history list and turns each server page into view updates. It
 * asks a model from the token.list package for the page and decides how to treat the response.
 */
package com.evnetro.speed.view.business.token.transfer.history;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.token.TokenTransferHistoryEntity;
import com.evnetro.speed.entity.token.TokenTransferHistoryListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TokenTransferHistoryPresenter extends BasePresenter {
    private com.evnetro.speed.view.business.token.list.TokenTransferHistoryModel mModel;
    /**
     * The next page to request. Pull-down resets it to 1, and it only advances after a non-empty
     * page arrives.
     */
    private int page;

    public TokenTransferHistoryPresenter(Context mContext) {
        super(mContext);
        mModel = new com.evnetro.speed.view.business.token.list.TokenTransferHistoryModel(mContext);
    }

    /**
     * Does not reset page, so it requests whatever page the last successful load left ready.
     */
    public void getMyOrderListLoadMore(final TokenTransferHistoryView mView) {
        getMyOrderList(mView);
    }

    public void getMyOrderListPullDown(final TokenTransferHistoryView mView) {
        page = 1;
        mView.showLoadingLayout();
        getMyOrderList(mView);
    }

    private void getMyOrderList(final TokenTransferHistoryView mView) {
        // Pages are 20 entries. After the first pull-down loads page 1, page becomes 2, so the
        // next pull-up sends "2".
        mModel.messageList(page + "", "20", new HttpRequestCallBack(mContext, TypeToken.get(TokenTransferHistoryListEntity.class),
                false) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                TokenTransferHistoryListEntity obj = (TokenTransferHistoryListEntity) httpEntity.getObj();
                if (obj != null) {
                    // A total of 0 shows the no-data layout. A positive total with an empty page
                    // list leaves the list and the page counter unchanged.
                    if (obj.getTotal() > 0) {
                        mView.showContentLayout();
                        List<TokenTransferHistoryEntity> pageList = obj.getList();

                        if (pageList != null && pageList.size() > 0) {
                            if (page == 1) {
                                mView.showContentLayout();
                                mView.refreshMyOrderListData(pageList);
                            } else {
                                // Appends to the list the view already holds. That is the
                                // adapter's own list, so the older rows stay and the new page
                                // follows them.
                                List<TokenTransferHistoryEntity> infoList = mView.getCurrentInfoList();
                                if (infoList == null) {
                                    infoList = new ArrayList<>();
                                }
                                infoList.addAll(pageList);
                                mView.refreshMyOrderListData(infoList);
                            }
                            page++;
                        }
                    } else {
                        mView.showNoDataLayout();
                    }
                } else {
                    mView.showErrorLayout("数据异常");
                }
                // Called on every outcome, including the error callback, so the pull-to-refresh
                // spinner never stays open.
                mView.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                mView.showErrorLayout(httpEntity.getMessage());
                mView.onCompleteRefresh();
            }
        });
    }

}
