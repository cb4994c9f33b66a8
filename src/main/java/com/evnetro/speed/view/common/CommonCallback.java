package com.evnetro.speed.view.common;

import com.evnetro.speed.entity.HttpClientEntity;

/**
 * 通用回调接口
 */

public interface CommonCallback {
    void onSuccess(HttpClientEntity entity);

    void onError(HttpClientEntity entity);
}
