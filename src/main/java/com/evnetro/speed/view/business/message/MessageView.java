/*
 * Lets the presenter replace the shown message list, read the current list for appending, and stop
 * the refresh indicator.
 */
package com.evnetro.speed.view.business.message;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.MessageEntity;

import java.util.List;

/**
 * 业务view
 */
public interface MessageView extends BaseSecondView {

    void refreshMyOrderListData(List<MessageEntity> dataList);

    List<MessageEntity> getCurrentInfoList();

    void onCompleteRefresh();

}
