/*
 * Callbacks that VipPresenter calls with the parsed ads, the plan list and a created order; the
 * loading, content and error layout calls come from BaseSecondView.
 */
package com.evnetro.speed.view.business.vip;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.vip.MakeVipOrderEntity;
import com.evnetro.speed.entity.vip.VipListEntity;

public interface VipView extends BaseSecondView{

    void getAdSuccess(PlatformAdInfo platformAdInfo);

    void getVipListSuccess(VipListEntity vipListEntity);

    void makeOrderSuccess(MakeVipOrderEntity makeVipOrderEntity);
}
