package com.evnetro.speed.view.business.main.fragment.shop;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.category.CategoryEntity;
import com.evnetro.speed.entity.category.CategoryList;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.entity.search.SearchDetailListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads categories and paged goods lists, and keeps the paging state for every view it serves.
 */
public class ShopPresenter extends BasePresenter {
    private ShopModel mModel;
    public ShopPresenter(Context context) {
        super(context);
        mModel = new ShopModel(context);
    }

    public void getCategoryList(final ShopView view) {
        mModel.getCategoryList(new HttpRequestCallBack(mContext, TypeToken.get(CategoryEntity.class),true) {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                CategoryEntity obj = (CategoryEntity) clientEntity.getObj();
                List<CategoryList> list = obj.getList();
                view.getCategoryListSuccess(list);
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                ToastUtil.showShort(clientEntity.getMessage());
            }
        });
    }



    /**
     * Next page to request, per category, as each tab page keeps its own list. It starts at 1 and
     * advances only after a non-empty result.
     */
    private final Map<String, Integer> pages = new HashMap<>();
    public void getMyOrderListLoadMore(String categoryId,final ShopView view) {
        getMyOrderList(categoryId,view);
    }


    public void getMyOrderListPullDown(String categoryId,final ShopView view) {
        // Pull-down always reloads from the first page.
        pages.put(categoryId, 1);
        view.showLoadingLayout();
        getMyOrderList(categoryId,view);
    }

    private void getMyOrderList(final String categoryId,final ShopView view) {
        if (!pages.containsKey(categoryId)) pages.put(categoryId, 1);
        final int page = pages.get(categoryId);
        // type "1" and 20 items per page are fixed for this list.
        mModel.getGoodsList(categoryId,"1",page,20,new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {

            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                SearchDetailListEntity obj = (SearchDetailListEntity) clientEntity.getObj();
                // A reply to a page no longer next, after a pull-down or a repeated load-more, is dropped.
                if (page != pages.get(categoryId)) return;
                if (obj != null) {
                    // A total of 0 shows the no-data layout. A positive total with an empty list
                    // leaves the current rows unchanged.
                    if (obj.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> list = obj.getList();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the rows. Later pages are appended to the view's
                            // current list. Example: after two loads of 20, the list holds 40 and
                            // the next page is 3.
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(list);
                            } else {
                                List<SearchDetailEntity> currentInfoList = view.getCurrentInfoList();
                                if (currentInfoList == null)
                                    currentInfoList = new ArrayList<>();
                                currentInfoList.addAll(list);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            // An empty page leaves the next page unchanged, so the next load-more
                            // asks for the same page again.
                            pages.put(categoryId, page + 1);
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }
                // The refresh indicator is ended on every success path, and in onError as well.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                view.showErrorLayout(clientEntity.getMessage());
                view.onCompleteRefresh();
            }
        });

    }
}
