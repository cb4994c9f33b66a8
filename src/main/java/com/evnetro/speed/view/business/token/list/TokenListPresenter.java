/*
 * Loads transfer records 20 per page and merges them into the view.
 */
package com.evnetro.speed.view.business.token.list;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.TokenEntity;
import com.evnetro.speed.entity.TokenListEntity;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TokenListPresenter extends BasePresenter {

	private TokenTransferHistoryModel mModel;

	public TokenListPresenter(Context context) {
		super(context);
		mModel = new TokenTransferHistoryModel(context);
	}

	/**
	 * Next page to request: getMyOrderListPullDown sets it to 1, and onSuccess advances it after
	 * each non-empty page.
	 */
	private int page;

	/**
	 * 上拉加载更多
	 */
	public void getMyOrderListLoadMore(TokenListView view) {
		getMyOrderList(view);
	}

	/**
	 * 下拉刷新
	 */
	public void getMyOrderListPullDown(TokenListView view) {
		page = 1;
		view.showLoadingLayout();
		getMyOrderList(view);
	}

	private void getMyOrderList(final TokenListView view) {
		// Captured so the reply can be checked against the page that is current when it arrives.
		final int requestPage = page;
		mModel.messageList(page+"", "20", new HttpRequestCallBack<TokenListEntity>(mContext,
				TypeToken.get(TokenListEntity.class), false) {

			public void onSuccess(HttpClientEntity<TokenListEntity> out) {
				TokenListEntity tokenListEntity = out.getObj();
				// A reply to a page no longer next, after a pull-down or a repeated load-more, is dropped.
				if (requestPage != page) return;

				if (tokenListEntity != null) {
					// A count of 0 shows the empty layout instead of the list.
					if (tokenListEntity.getCount() > 0) {
						view.showContentLayout();
						List<TokenEntity> infoList = tokenListEntity.getList();
						if (infoList != null && infoList.size() > 0) {
							// Example: a page-1 reply replaces the list, and a page-2 reply of 20
							// rows is appended to 20 shown rows, for 40.
							if (requestPage == 1) {
								view.showContentLayout();
								view.refreshMyOrderListData(infoList);
							} else {
								// 合并新老数据，显示一起
								List<TokenEntity> oldDataList = view.getCurrentInfoList();
								if (oldDataList == null) {
									oldDataList = new ArrayList<>();
								}
								oldDataList.addAll(infoList);
								view.refreshMyOrderListData(oldDataList);
							}
							// Advances only when rows came back, so after an empty reply the next
							// load-more asks for the same page.
							page++;
						}
					} else {
						// 数据为空
						view.showNoDataLayout();
					}
				} else {
					// 数据异常
					view.showErrorLayout("数据异常");
				}
				// Every reply that gets past the stale-page check ends the spinner, whatever
				// layout it chose.
				view.onCompleteRefresh();
			}

			public void onError(HttpClientEntity<TokenListEntity> out) {
				// On failure, the server's message is shown in the error layout.
				view.showErrorLayout(out.getMessage());
				view.onCompleteRefresh();
			}

		});
	}

}
