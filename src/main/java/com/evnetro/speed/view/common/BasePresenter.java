package com.evnetro.speed.view.common;

import android.content.Context;

/**
 * P层基类
 */

public abstract class BasePresenter {
    protected Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }
}
