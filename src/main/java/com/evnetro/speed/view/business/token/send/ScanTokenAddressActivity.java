/*
 * Embeds a QR-code scanner, the zxing CaptureFragment with the custom my_camera layout, into
 * fl_my_container. Each decoded string is sent as "tokenAddress" to the same user-lookup request
 * that EditTokenAddressActivity uses, and success opens SendTokenActivity with the returned
 * entity. The tvEditTokenAddress link is the fallback to manual entry.
 */
package com.evnetro.speed.view.business.token.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserInfoByTokenAddressEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanTokenAddressActivity extends SecondaryActivity implements View.OnClickListener {

    private TextView tvEditTokenAddress;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ScanTokenAddressActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("支出精华");
        setContentView(R.layout.activity_scan_token_address);
        assignViews();
        // The fragment's layout arguments and analyze callback are set before the transaction is
        // committed, so the scanner starts with both in place.
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // analyzeCallback is a field initialised when the activity is constructed, so it is
        // already non-null when onCreate runs here.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void assignViews() {
        tvEditTokenAddress = (TextView) findViewById(R.id.tvEditTokenAddress);
        tvEditTokenAddress.setOnClickListener(this);
    }

    /**
     * Receives each scan result from the fragment: a decoded string starts the lookup, and a
     * failed decode only shows a toast.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            NetClient client = ClientFactory.getInstance();
            // The decoded text is sent exactly as scanned, with no trimming or blank check like
            // the manual-entry screen applies.
            client.addParam("tokenAddress",result);
            client.send(NetApi.URL.GET_USER_INFO_BY_TOKEN_ADDRESS, new HttpRequestCallBack(ScanTokenAddressActivity.this, TypeToken.get(UserInfoByTokenAddressEntity.class), true) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    UserInfoByTokenAddressEntity entity = (UserInfoByTokenAddressEntity) httpClientEntity.getObj();
                    SendTokenActivity.startThisActivity(ScanTokenAddressActivity.this,entity);
                }

                @Override
                public void onError(HttpClientEntity httpClientEntity) {
                    ToastUtil.showShort(httpClientEntity.getMessage());
                }
            });
        }

        @Override
        public void onAnalyzeFailed() {
            // No request is made when decoding fails, so the user can simply scan again.
            ToastUtil.showShort("解析二维码错误");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEditTokenAddress:
                // Manual entry opens on top of the scanner, which stays in the back stack beneath
                // it.
                EditTokenAddressActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
