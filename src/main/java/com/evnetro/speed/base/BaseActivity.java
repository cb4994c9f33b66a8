/*
 * Base activity that tracks whether the app is in the foreground and reacts when it returns.
 * onPause and onStop mark the app as background when it is no longer in front or the keyguard is
 * showing. onResume then clears that state and calls onForeGround, which checks the clipboard half
 * a second later. Resume and pause are also reported to MobclickAgent.
 */
package com.evnetro.speed.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.evnetro.speed.manager.CheckClipboardManager;
import com.evnetro.speed.utils.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * @br Description:Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    /**
     * Static, so every subclass shares it; it starts true, so the first resume after launch does
     * not call onForeGround.
     */
    private static boolean isActive = true;// 记录处于前台还是后台
    private Handler baseHandler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 返回程序是否在前台还是后台
     *
     * @return
     */
    public static boolean isActive() {
        return isActive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 处理锁屏
        if (!isActive && Util.isAppOnForeground(this) && !Util.isKeyguard(this)) {
            // 变为前台状态
            isActive = true;
            onForeGround();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkAppBackground();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkAppBackground();
    }

    /**
     * 监听应用是否在前台还是后台
     */
    private void checkAppBackground() {
        // Runs on both pause and stop without checking isActive, so onBackground may be called
        // twice in a row.
        if (!Util.isAppOnForeground(this) || Util.isKeyguard(this)) {
            onBackground();
            isActive = false;
        }
    }

    /**
     * 处理进入程序在前台运行 处理锁屏
     */
    protected void onForeGround() {
        // The clipboard check is posted to run 500 ms later instead of inside onResume.
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckClipboardManager.checkClipboard(BaseActivity.this);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理程序进入后台运行，不含锁屏
     */
    protected void onBackground() {
    }

    /**
     * 设置是否支持向右滑动关闭界面
     * @param swipeBackEnable	true 支持 false 不支持
     */
    public void setSwipeBackEnable(boolean swipeBackEnable) {
    }
}
