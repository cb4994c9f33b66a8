/*
 * Callbacks the withdrawal history presenter needs: replace the rows, read the current rows and
 * end the refresh. The presenter's layout switching calls come from BaseSecondView.
 */
package com.evnetro.speed.view.business.withdraw;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.WithdrawHistoryEntity;

import java.util.List;

public interface WithdrawHistoryView extends BaseSecondView {
    void refreshMyOrderListData(List<WithdrawHistoryEntity> list);

    List<WithdrawHistoryEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
