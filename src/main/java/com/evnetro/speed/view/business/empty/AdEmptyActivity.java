/*
 * Shows an H5 video ad through AdManager. Once the ad is clicked, closed or fails to load, it
 * waits briefly, opens the event web page and finishes itself. The click type given to
 * startThisActivity is carried through to that page's query string.
 */
package com.evnetro.speed.view.business.empty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evnetro.speed.R;
import com.evnetro.speed.ad.AdManager;
import com.evnetro.speed.base.BaseActivity;
import com.evnetro.speed.entity.CustomAdEntity;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.webview.WebViewActivity;

/**
 * 播放H5视频广告，广告结束后跳转到活动页面并关闭自身
 */

public class AdEmptyActivity extends BaseActivity {

    private String type;

    /**
     * Stores clickType as the "type" extra, which onCreate reads back and delayedFinish appends to
     * the event URL.
     */
    public static void startThisActivity(Context context, String clickType) {
        Intent intent = new Intent(context, AdEmptyActivity.class);
        intent.putExtra("type", clickType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_ad);

        type = getIntent().getStringExtra("type");
        // Only a click, a close or a load error ends this screen. A successful load leaves it open
        // until the user acts on the ad.
        AdManager.loadH5Video(this, new AdManager.GetAdListener() {
            @Override
            public void onAdClick(CustomAdEntity customAdEntity) {
                //开始关闭页面，做一定的延时
                delayedFinish();
            }

            @Override
            public void onAdClose(CustomAdEntity customAdEntity) {
                //开始关闭页面
                delayedFinish();
            }

            @Override
            public void loadAdError() {

                ToastUtil.showShort("视频加载失败，请稍后再试");
                delayedFinish();
            }

            @Override
            public void loadAdSuccess(CustomAdEntity ad) {

            }
        });
    }



    /**
     * Waits 500 ms on a Handler, then opens the event page with the stored type and finishes, so
     * this empty screen is gone once the page is shown.
     */
    private void delayedFinish() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WebViewActivity.startThisActivity(mContext, "", NetApi.H5.EVENT + "?type=1" +type );
                finish();
            }
        }, 500);
    }

}
