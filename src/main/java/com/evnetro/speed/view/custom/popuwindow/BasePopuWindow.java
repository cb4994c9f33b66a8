/*
 * PopupWindow base that keeps the creating Context and a layout slot that subclasses fill with
 * their inflated content view.
 */
package com.evnetro.speed.view.custom.popuwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopuWindow extends PopupWindow {

    public Context mContext;
    public ViewGroup mLayout;

    public BasePopuWindow(Context context) {
        super(context);
        mContext = context;
    }
}
