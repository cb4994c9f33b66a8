package com.evnetro.speed.view.common;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.base.App;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.RefreshUserDataEvent;
import com.evnetro.speed.net.callback.HttpRequestCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共P层
 */

public class CommonPresenter {
    private Context mContext;
    private CommonModel mCommonModel;

    public CommonPresenter(Context context) {
        mContext = context;
        mCommonModel = new CommonModel(mContext);
    }

    public void queryAccountDetail(final CommonCallback commonCallback) {
        if (UserEntity.getInstance() == null)
            return;
        mCommonModel.queryAccountDetail(new HttpRequestCallBack<UserEntity.InnerUserInfo>(App.getContext(), TypeToken.get(UserEntity.InnerUserInfo.class)) {

            @Override
            public void onSuccess(HttpClientEntity entity) {
                UserEntity.getInstance().updateUserInfo((UserEntity.InnerUserInfo) entity.getObj());
                EventBus.getDefault().post(new RefreshUserDataEvent());
                commonCallback.onSuccess(entity);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                commonCallback.onError(entity);
            }
        }.setIsShowException(false));
    }
}
