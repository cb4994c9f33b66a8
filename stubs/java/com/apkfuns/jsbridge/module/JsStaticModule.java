/*
 * Replacement for apkfuns jsbridge (no registry serves it): a module whose annotated methods the
 * page calls; mContext is the calling WebView's context.
 */
package com.apkfuns.jsbridge.module;

import android.content.Context;

public abstract class JsStaticModule {

    public Context mContext;

    public Context getContext() {
        return mContext;
    }
}
