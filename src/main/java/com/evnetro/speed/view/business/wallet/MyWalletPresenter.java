/*
 * Sits between MyWalletView and MyWalletModel: it requests balance info and pages of wallet log,
 * receives them as typed entities in the callbacks, and pushes the results to the view. The page
 * field is the only paging state; getMyOrderListPullDown resets it to 1 and must run before
 * getMyOrderListLoadMore, since the field starts at 0. Page 1 replaces the view's list and later
 * pages are appended to it.
 */
package com.evnetro.speed.view.business.wallet;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.WalletInfoEntity;
import com.evnetro.speed.entity.WalletLogEntity;
import com.evnetro.speed.entity.WalletLogListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包Presenter
 */
public class MyWalletPresenter extends BasePresenter {

    private MyWalletModel mModel;
    /**
     * Next page to request; it moves on only after a response with at least one entry.
     */
    private int page;

    public MyWalletPresenter(Context mContext) {
        super(mContext);

        mModel = new MyWalletModel(mContext);
    }

    public void getWalletInfo(final MyWalletView view) {
        mModel.getWalletInfo(new HttpRequestCallBack(mContext, TypeToken.get(WalletInfoEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                WalletInfoEntity walletInfoEntity = (WalletInfoEntity) entity.getObj();
                view.getWalletInfoSuccess(walletInfoEntity);
            }

            @Override
            public void onError(HttpClientEntity result) {
                // A failed balance request only shows a toast; the layout stays as it is.
                ToastUtil.showShort(result.getMessage());
            }
        });
    }


    public void getMyOrderListLoadMore(final MyWalletView view) {
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(final MyWalletView view) {
        // Example: pull-down sets page to 1; a non-empty reply makes it 2, and each further
        // non-empty load-more reply adds one.
        page = 1;
        getMyOrderList(view);
    }


    private void getMyOrderList(final MyWalletView view) {
        mModel.walletLog(page + "", "20", new HttpRequestCallBack(mContext, TypeToken.get(WalletLogListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                WalletLogListEntity mEntity = (WalletLogListEntity) entity.getObj();
                if (mEntity != null) {
                    // A zero count still shows the content layout but leaves the adapter's
                    // existing rows unchanged.
                    if (mEntity.getCount() > 0) {
                        view.showContentLayout();
                        List<WalletLogEntity> mList = mEntity.getList();
                        if (mList != null && mList.size() > 0) {
                            // Page 1 replaces the list, so a pull-down drops the pages loaded
                            // before it.
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(mList);
                            } else {
                                List<WalletLogEntity> currentList = view.getCurrentInfoList();
                                if (currentList == null) {
                                    currentList = new ArrayList<>();
                                }
                                currentList.addAll(mList);
                                view.refreshMyOrderListData(currentList);
                            }
                            // An empty reply leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            page++;
                        }
                    } else {
                        view.showContentLayout();
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }
                // Stops the refresh indicator whichever branch ran; onError does the same.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity result) {
                view.showErrorLayout(result.getMessage());
                view.onCompleteRefresh();
            }
        });
    }
}
