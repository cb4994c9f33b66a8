/*
 * Presenter for the web view screen; it only passes the context to BasePresenter.
 */
package com.evnetro.speed.view.business.webview;

import android.content.Context;

import com.evnetro.speed.view.common.BasePresenter;

public class WebViewPresenter extends BasePresenter {

    public WebViewPresenter(Context context) {
        super(context);
    }
}
