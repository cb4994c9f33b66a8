/*
 * Callbacks the gift presenter needs: the current list to append to, the list to show, the end of
 * a refresh, and the loaded ad info.
 */
package com.evnetro.speed.view.business.vip.gift;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.gift.VipGiftEntity;

import java.util.List;

public interface VipGiftView extends BaseSecondView {
    public List<VipGiftEntity> getCurrentInfoList();

    public void refreshMyOrderListData(List<VipGiftEntity> list);

    public void onCompleteRefresh();

    void getAdSuccess(PlatformAdInfo infoEntity);
}
