/*
 * Callback contract for the goods detail screen, adding delivery of the fetched detail.
 */
package com.evnetro.speed.view.business.goods.detail;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.GoodsDetailEntity;

public interface GoodsDetailView extends BaseSecondView {
    void getDetailSuccess(GoodsDetailEntity result);
}
