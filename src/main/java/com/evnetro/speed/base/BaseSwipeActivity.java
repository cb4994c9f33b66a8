/*
 * Base activity with swipe-to-close: a BGASwipeBackHelper is configured before super.onCreate with
 * this activity as its delegate, and the back button is routed through the same helper. It repeats
 * BaseActivity's foreground tracking with its own static flag, separate from BaseActivity's. On
 * return to the foreground it checks the clipboard at once rather than after a delay.
 */
package com.evnetro.speed.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.evnetro.speed.R;
import com.evnetro.speed.manager.CheckClipboardManager;
import com.evnetro.speed.utils.Util;
import com.umeng.analytics.MobclickAgent;

/**
 *
 * @br Description:带滑动关闭的BaseActivity
 */
public abstract class BaseSwipeActivity extends FragmentActivity implements BGASwipeBackHelper.Delegate {
    protected Context mContext;
    /**
     * Shared by all subclasses of this class only; it starts true, so launch itself never triggers
     * onForeGround.
     */
    private static boolean isActive = true;// 记录处于前台还是后台
    private BGASwipeBackHelper mSwipeBackHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, as the helper setup's own comment requires; it also
        // creates the mSwipeBackHelper that onBackPressed and the delegate callbacks use.
        initSwipeBackFinish();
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
        if (!Util.isAppOnForeground(this) || Util.isKeyguard(this)) {
            onBackground();
            isActive = false;
        }
    }

    /**
     * 处理进入程序在前台运行
     * 处理锁屏
     */
    protected void onForeGround() {
        CheckClipboardManager.checkClipboard(this);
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

    /**
     * 初始化滑动返回。在 super.onCreate(savedInstanceState) 之前调用该方法
     */
    private void initSwipeBackFinish() {
        // Swipe-back is enabled from the left edge only, in WeChat style, with a shadow whose
        // alpha follows the drag; a release past the 0.3 threshold completes the swipe.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否只能左侧滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 滑动返回执行完毕，销毁当前 Activity
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called by the helper when a swipe completes; swipeBackward then closes this activity.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            // Back presses are ignored while a slide is in progress; otherwise the helper's
            // backward call closes the activity.
            return;
        }
        mSwipeBackHelper.backward();
    }

    /**
     * 是否支持滑动返回
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }
}
