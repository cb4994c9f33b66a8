/*
 * Plain Service base whose onBind returns null, so clients cannot bind to it; it can only be
 * started.
 */
package com.evnetro.speed.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * @br Description:BaseService
 */
public class BaseService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
