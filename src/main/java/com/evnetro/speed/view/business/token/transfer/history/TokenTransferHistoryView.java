/*
 * Callbacks the history presenter uses to replace the list, read the rows already shown and end
 * the refresh animation.
 */
package com.evnetro.speed.view.business.token.transfer.history;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.token.TokenTransferHistoryEntity;

import java.util.List;

public interface TokenTransferHistoryView extends BaseSecondView {

    void refreshMyOrderListData(List<TokenTransferHistoryEntity> entities);

    List<TokenTransferHistoryEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
