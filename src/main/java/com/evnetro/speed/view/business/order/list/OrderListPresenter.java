/*
 * Loads a paged order list for one status and pushes each page into an OrderListView. A status of
 * "0" goes to the tk order endpoint, and any other status goes to the general order endpoint with
 * that status as its type. Both paths share one page counter. A pull-down resets it to 1 and shows
 * the loading layout, while a load-more requests whatever page is next. Each successful non-empty
 * page either replaces the shown list (page 1) or is appended to the list the view holds, and then
 * the counter advances.
 */
package com.evnetro.speed.view.business.order.list;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.order.OrderEntity;
import com.evnetro.speed.entity.order.OrderListEntity;
import com.evnetro.speed.entity.tk.TkOrderEntity;
import com.evnetro.speed.entity.tk.TkOrderListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */

public class OrderListPresenter extends BasePresenter {
    /**
     * Set once at construction and must be non-null, because getMyOrderList calls equals on it.
     */
    private final String mStatus;
    /**
     * Holds the next page to request and starts at the Java default of 0 until a pull-down sets it
     * to 1. It grows only after a page with at least one item arrives, so after an empty or failed
     * response the next load-more asks for the same page again.
     */
    private int page;
    private OrderListModel mModel;

    public OrderListPresenter(Context context, String status) {
        super(context);
        mModel = new OrderListModel(context);
        mStatus = status;
    }

    /**
     * Requests the current page without resetting it. For example, after pages 1 and 2 have
     * loaded, page is 3 and page 3 is requested.
     */
    public void getMyOrderListLoadMore(final OrderListView view) {
        getMyOrderList(view);
    }


    /**
     * Restarts from the first page, so the next response replaces the shown list instead of
     * appending to it.
     */
    public void getMyOrderListPullDown(final OrderListView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final OrderListView view) {
        // The page size is fixed at "20" on both branches, and page is sent as its decimal string.
        if (mStatus.equals("0")){
            mModel.tkOrderList(page + "", "20",
                    new HttpRequestCallBack<TkOrderListEntity>(mContext, TypeToken.get(TkOrderListEntity.class), false) {

                        @Override
                        public void onSuccess(HttpClientEntity <TkOrderListEntity> jsonBody) {
                            TkOrderListEntity tkOrderListEntity = jsonBody.getObj();
                            if (tkOrderListEntity!= null ) {
                                // A zero count shows the no-data layout. A positive count with an
                                // empty or null list shows content but leaves page unchanged.
                                if (tkOrderListEntity.getCount() > 0 ) {
                                    view.showContentLayout();

                                    List<TkOrderEntity> tkOrderEntityList = tkOrderListEntity.getList();

                                    if (tkOrderEntityList != null && tkOrderEntityList.size() > 0 ) {
                                        if (page == 1) {
                                            view.showContentLayout();
                                            view.refreshTkOrderListData(tkOrderEntityList);
                                        } else {
                                            // Appends to the list the view already holds, or to a
                                            // new list if the view has none, and hands the
                                            // combined list back. For example, 20 shown rows plus
                                            // 20 new ones give 40.
                                            List<TkOrderEntity> orderEntityList = view.getTkOrderCurrentInfoList();
                                            if (orderEntityList == null) {
                                                orderEntityList = new ArrayList<>();
                                            }

                                            orderEntityList.addAll(tkOrderEntityList);
                                            view.refreshTkOrderListData(orderEntityList);
                                        }

                                        // The counter advances only here, after items were shown,
                                        // so page n+1 is asked for next.
                                        page++;
                                    }



                                } else {
                                    view.showNoDataLayout();
                                }
                            } else {
                                // A response without a body object is shown as an error with a
                                // fixed message.
                                view.showErrorLayout("数据异常");
                            }

                            // Runs after every success outcome, including the no-data and error
                            // layouts, so the view can always end its refresh state.
                            view.onCompleteRefresh();
                        }

                        @Override
                        public void onError(HttpClientEntity jsonBody) {
                            // Shows the server's message and still ends the refresh, leaving page
                            // unchanged.
                            view.showErrorLayout(jsonBody.getMessage());
                            view.onCompleteRefresh();
                        }
                    });
        }else {
            mModel.orderList(mStatus, page + "", "20",
                    new HttpRequestCallBack<OrderListEntity>(mContext, TypeToken.get(OrderListEntity.class), false) {

                        @Override
                        public void onSuccess(HttpClientEntity <OrderListEntity> jsonBody) {
                            OrderListEntity orderListEntity = jsonBody.getObj();
                            if (orderListEntity != null) {
                                // Checks getTotal where the tk branch checks getCount. The rest of
                                // this branch mirrors the tk branch.
                                if (orderListEntity.getTotal()> 0 ) {
                                    view.showContentLayout();

                                    List<OrderEntity> orderEntityList = orderListEntity.getList();

                                    if (orderEntityList != null && orderEntityList.size() > 0 ) {
                                        if (page == 1) {
                                            view.showContentLayout();
                                            view.refreshMyOrderListData(orderEntityList);
                                        } else {
                                            List<OrderEntity> currentInfoList = view.getCurrentInfoList();
                                            if (currentInfoList == null) {
                                                currentInfoList = new ArrayList<>();
                                            }

                                            currentInfoList.addAll(orderEntityList);
                                            view.refreshMyOrderListData(currentInfoList);
                                        }

                                        page++;
                                    }



                                } else {
                                    view.showNoDataLayout();
                                }
                            } else {
                                view.showErrorLayout("数据异常");
                            }

                            view.onCompleteRefresh();
                        }

                        @Override
                        public void onError(HttpClientEntity jsonBody) {
                            view.showErrorLayout(jsonBody.getMessage());
                            view.onCompleteRefresh();
                        }
                    });
        }
    }

}
