package com.evnetro.speed.view.common;

import android.content.pm.ResolveInfo;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.base.App;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.TkUserInfoEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.RefreshUserDataEvent;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.Util;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 后台任务的Presenter
 */

public class BgTaskPresenter {

    private BgTaskModel bgTaskModel;

    public BgTaskPresenter() {
        bgTaskModel = new BgTaskModel();
    }

    //后台查询用户详情后，刷新界面数据
    public void queryAccountDetail() {
        if (UserEntity.getInstance() == null)
            return;
        bgTaskModel.queryAccountDetail(new HttpRequestCallBack<UserEntity.InnerUserInfo>(App.getContext(), TypeToken.get(UserEntity.InnerUserInfo.class)) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                UserEntity.getInstance().updateUserInfo((UserEntity.InnerUserInfo) entity.getObj());
                EventBus.getDefault().post(new RefreshUserDataEvent());
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        }.setIsShowException(false));
    }

    //取消设备绑定
    public void unBindDevice() {
        if (UserEntity.getInstance() == null)
            return;
        bgTaskModel.unBindDevice(new HttpRequestCallBack(App.getContext()) {
            @Override
            public void onSuccess(HttpClientEntity entity) {

            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        }.setIsShowException(false));
    }

    //绑定设备
    public void bindDevice() {
        if (UserEntity.getInstance() == null)
            return;
        bgTaskModel.bindDevice(JPushInterface.getRegistrationID(App.getContext()), new HttpRequestCallBack(App.getContext()) {
            @Override
            public void onSuccess(HttpClientEntity entity) {

            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        }.setIsShowException(false));
    }

    public void tkUserInfo(TkUserInfoEntity entity) {
        if (UserEntity.getInstance() == null)
            return;
        bgTaskModel.tkUserInfo(entity, new HttpRequestCallBack(App.getContext()) {
            @Override
            public void onSuccess(HttpClientEntity entity) {

            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        }.setIsShowException(false));
    }

    public void uploadInstallAppList() {
        if (UserEntity.getInstance() == null)
            return;
        StringBuilder sb = new StringBuilder();
        List<ResolveInfo> list = Util.getInstalledApplication(false);
        for (ResolveInfo info : list) {
            sb.append(info.activityInfo.packageName).append(",");
        }
        String packagesStr = sb.toString();
        packagesStr = sb.length() > 0 ? packagesStr.substring(0, packagesStr.length() - 1) : packagesStr;
        bgTaskModel.uploadInstallAppList(packagesStr, new HttpRequestCallBack(App.getContext()) {
            @Override
            public void onSuccess(HttpClientEntity entity) {

            }

            @Override
            public void onError(HttpClientEntity entity) {

            }
        }.setIsShowException(false));
    }
}
