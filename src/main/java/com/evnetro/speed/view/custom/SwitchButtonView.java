/*
 * A TextView toggle that shows 开 on green or 关 on grey, and every click flips it.
 */
package com.evnetro.speed.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * @说明 开关,点一下切换; enable 表示打开
 */
public class SwitchButtonView extends TextView implements View.OnClickListener {

    private boolean enable;

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // It always starts switched off.
        setEnable(false);
    }

    /**
     * Clicks and direct calls both update the flag, text and colour together; no listener is
     * notified.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        setText(enable ? "开" : "关");
        setBackgroundColor(enable ? 0xFF4CAF50 : 0xFFBDBDBD);
    }

    public boolean getEnable() {
        return enable;
    }

    @Override
    public void onClick(View v) {
        setEnable(!enable);
    }
}
