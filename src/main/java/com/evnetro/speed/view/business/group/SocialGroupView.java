package com.evnetro.speed.view.business.group;

import com.evnetro.speed.base.BaseSecondView;
import com.evnetro.speed.entity.group.GroupDetailEntity;

public interface SocialGroupView extends BaseSecondView {

    /**
     * Called when a group detail request succeeds, after the content layout is shown.
     */
    void getGroupDetailSuccess(GroupDetailEntity groupDetailEntity);

}
