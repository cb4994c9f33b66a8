/*
 * Page callbacks the presenter drives: replace the shown list, read it back for appending, and
 * stop the refresh spinner.
 */
package com.evnetro.speed.view.business.group.join;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.group.join.list.GroupJoinItemEntity;

import java.util.List;

public interface SocialGroupJoinListView extends BaseSecondView {

	void refreshMyOrderListData(List<GroupJoinItemEntity> infoList);

	List<GroupJoinItemEntity> getCurrentInfoList();

	void onCompleteRefresh();

}
