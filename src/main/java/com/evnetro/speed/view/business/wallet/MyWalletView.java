/*
 * Callbacks MyWalletPresenter uses to update the wallet screen, alongside showContentLayout and
 * showErrorLayout from BaseSecondView.
 */
package com.evnetro.speed.view.business.wallet;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.WalletInfoEntity;
import com.evnetro.speed.entity.WalletLogEntity;

import java.util.List;

/**
 * 我的钱包
 */
public interface MyWalletView extends BaseSecondView {


    void refreshMyOrderListData(List<WalletLogEntity> mList);

    /**
     * Must return the list now shown, or null, so the presenter can append the next page to it.
     */
    List<WalletLogEntity> getCurrentInfoList();

    void onCompleteRefresh();

    void getWalletInfoSuccess(WalletInfoEntity walletInfoEntity);
}
