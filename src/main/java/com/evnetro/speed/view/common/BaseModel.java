package com.evnetro.speed.view.common;

import android.content.Context;

/**
 * M层基类
 */

public abstract class BaseModel {

    protected Context mContext;

    public BaseModel(Context context) {
        mContext = context;
    }
}
