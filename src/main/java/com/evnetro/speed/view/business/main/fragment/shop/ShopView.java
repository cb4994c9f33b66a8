/*
 * Callbacks a screen implements so the presenter can deliver categories and pages of goods.
 * getCurrentInfoList supplies the list that later pages are appended to.
 */
package com.evnetro.speed.view.business.main.fragment.shop;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.category.CategoryList;
import com.evnetro.speed.entity.search.SearchDetailEntity;

import java.util.List;

public interface ShopView extends BaseSecondView {
    void refreshMyOrderListData(List<SearchDetailEntity> list);
    List<SearchDetailEntity> getCurrentInfoList();
    void onCompleteRefresh();
    void getCategoryListSuccess(List<CategoryList> list);
}
