/*
 * Contract the presenter drives: replace the shown list, read the current list so it can be
 * appended to, and end the refresh indicator.
 */
package com.evnetro.speed.view.business.token.list;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.TokenEntity;

import java.util.List;

public interface TokenListView extends BaseSecondView {

	void refreshMyOrderListData(List<TokenEntity> orderEntityList);

	List<TokenEntity> getCurrentInfoList();

	void onCompleteRefresh();

}
