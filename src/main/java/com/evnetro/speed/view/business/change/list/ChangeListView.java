/*
 * Presenter callbacks for the code list: replace the list, read it back for appending, and end the
 * refresh.
 */
package com.evnetro.speed.view.business.change.list;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.ChangeEntity;

import java.util.List;

public interface ChangeListView extends BaseSecondView {

    void refreshMyOrderListData(List<ChangeEntity> entityList);

    List<ChangeEntity> getCurrentInfoList();

    void onCompleteRefresh();

}
