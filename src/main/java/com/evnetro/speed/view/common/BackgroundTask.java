package com.evnetro.speed.view.common;

import com.evnetro.speed.entity.TkUserInfoEntity;

/**
 * 后台任务单例类
 */

public class BackgroundTask {

    private BgTaskPresenter bgTaskPresenter;

    private static BackgroundTask backgroundTask;

    private BackgroundTask() {
        bgTaskPresenter = new BgTaskPresenter();
    }

    public synchronized static BackgroundTask getBackgroundTask() {
        if (backgroundTask == null)
            backgroundTask = new BackgroundTask();
        return backgroundTask;
    }

    public void initAppConfig() {
        commonConfig();//公共配置
    }

    //公共
    public void queryAccountDetail() {
        bgTaskPresenter.queryAccountDetail();
    }

    //取消设备绑定
    public void unBindDevice() {
        bgTaskPresenter.unBindDevice();
    }

    //绑定设备
    public void bindDevice() {
        bgTaskPresenter.bindDevice();
    }

    /**
     * 保存淘客用户信息
     *
     * @param entity
     */
    public void tkUserInfo(TkUserInfoEntity entity) {
        bgTaskPresenter.tkUserInfo(entity);
    }

    /**
     * 上传安装的第三方app列表
     */
    public void uploadInstallAppList() {
        bgTaskPresenter.uploadInstallAppList();
    }

    //公共
    public void commonConfig(int... parameters) {
    }
}
