/*
 * Shows the user's token wallet: the token address from the user singleton, buttons to send, get
 * and copy tokens, a text button in the title bar that opens the record list, and one
 * server-supplied ad image. onCreate builds the title bar first, then setContentView, then
 * assignViews looks up views and registers listeners, initData fills in the address, and getAds
 * requests the "wallet_bottom" ad slot. All clicks, including the title bar button, go through one
 * onClick that dispatches by view id.
 */
package com.evnetro.speed.view.business.token.wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.ADInfo;
import com.evnetro.speed.entity.ADListInfo;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.PlatformAdInfo;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.permission.PermissionsActivity;
import com.evnetro.speed.permission.PermissionsManager;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.business.token.get.GetTokenActivity;
import com.evnetro.speed.view.business.token.list.TokenListActivity;
import com.evnetro.speed.view.business.token.send.ScanTokenAddressActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;

import java.util.List;

/**
 * 我的钱包页面
 */
public class TokenWalletActivity extends SecondaryActivity implements View.OnClickListener {

    private LinearLayout llSendToken;
    private LinearLayout llGetToken;
    private TextView tvTokenAddress;
    private LinearLayout llCopy;
    private TextView rightView;
    private ImageView ivAd;

    /**
     * Needs no extras, because the screen reads everything it shows from UserEntity and from the
     * ad request.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, TokenWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRightView runs here, before setContentView; it creates rightView and registers this
        // activity as its click listener.
        setTitleView("我的钱包", getRightView());
        setContentView(R.layout.activity_token_wallet);
        // assignViews must run before initData and getAds, because both write into views that it
        // looks up, and the ad callbacks later use ivAd.
        assignViews();
        initData();
        getAds();
    }

    private void getAds() {
        NetClient client = ClientFactory.getInstance();
        // The code parameter is a JSON array of slot names, here one element, "wallet_bottom",
        // which matches getWallet_bottom read back in onSuccess.
        client.addParam("code",JsonAnalysis.toJson(new String[]{"wallet_bottom"} ));
        client.send(NetApi.URL.GET_ADS,new HttpRequestCallBack<PlatformAdInfo>(mContext, TypeToken.get(PlatformAdInfo.class),false){

            @Override
            public void onSuccess(HttpClientEntity<PlatformAdInfo> entity) {
                final PlatformAdInfo adInfo = entity.getObj();
                // A missing response object and a missing slot both end in the hidden-image
                // branch.
                ADListInfo adListInfo = adInfo == null ? null : adInfo.getWallet_bottom();
                if(adListInfo==null){
                    ivAd.setVisibility(View.GONE);
                }else{
                    List<ADInfo> adList = adListInfo.getAdsList();
                    // Only the first ad in the list is shown; a null or empty list hides the
                    // image.
                    if(adList!=null&&adList.size()>0){
                        ivAd.setVisibility(View.VISIBLE);
                        final ADInfo ad = adList.get(0);
                        ImageLoadFactory.getInstance().loadImage(ad.getImageUrl(),ivAd);
                        // The click handler is set only when a target URL exists, so an ad without
                        // one can be seen but not opened; the web page opens with an empty title.
                        if(StringUtil.isNotEmpty(ad.getTargetUrl())){
                            ivAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebViewActivity.startThisActivity(mContext,"",ad.getTargetUrl());
                                }
                            });
                        }
                    }else{
                        ivAd.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onError(HttpClientEntity<PlatformAdInfo> entity) {
                // Any failed request hides the ad slot instead of leaving an empty image in the
                // layout.
                ivAd.setVisibility(View.GONE);
            }
        }.setIsShowException(false));
    }

    private void initData() {
        // Without user info the address text keeps whatever the layout gives it.
        if(UserEntity.getInstance()!=null&& UserEntity.getInstance().getUserInfo()!=null){
            UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
            tvTokenAddress.setText(userInfo.getToken_address());
        }
    }

    private void assignViews() {
        llSendToken = (LinearLayout) findViewById(R.id.llSendToken);
        llGetToken = (LinearLayout) findViewById(R.id.llGetToken);
        tvTokenAddress = (TextView) findViewById(R.id.tvTokenAddress);
        llCopy = (LinearLayout) findViewById(R.id.llCopy);
        ivAd = (ImageView) findViewById(R.id.ivAd);

        llSendToken.setOnClickListener(this);
        llGetToken.setOnClickListener(this);
        llCopy.setOnClickListener(this);
    }

    private View getRightView() {
        rightView = new TextView(this);
        rightView.setText("信息记录");
        // setTextSize(float) reads its value as sp, so the pixel result of 6 dp is used as an sp
        // size: on a 3x density screen 6 dp gives 18, shown as 18 sp.
        rightView.setTextSize(Util.dipToPx(this,6));
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        return rightView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llSendToken:
                // Sending starts with a QR scan, so the permissions from requestQRCodePermission
                // are checked first. Any missing ones go to PermissionsActivity with request code
                // 39321; if none are missing, the scanner opens directly.
                if (PermissionsManager.getInstance().isLackPermissions(PermissionsManager.getInstance().requestQRCodePermission())) {//先申请权限
                    PermissionsActivity.startActivityForResult(this,
                            39321, PermissionsManager.getInstance().lackPermissions(PermissionsManager.getInstance().requestQRCodePermission()));
                } else {
                    ScanTokenAddressActivity.startThisActivity(TokenWalletActivity.this);
                }
                break;
            case R.id.llGetToken:
                GetTokenActivity.startThisActivity(this);
                break;
            case R.id.llCopy:
                // Copying does nothing when there is no user info, the same guard that initData
                // uses.
                if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) break;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled "tokenAddress" and takes the address from UserEntity again,
                // not from the TextView.
                ClipData clip = ClipData.newPlainText("tokenAddress", UserEntity.getInstance().getUserInfo().getToken_address());
                clipboard.setPrimaryClip(clip);
                ToastUtil.showShort("复制成功");
                break;
            default:
                // rightView is built in code and gets no id here, so its clicks fall to the
                // default branch and are matched by reference.
                if(v==rightView){
                    TokenListActivity.startThisActivity(this);
                }
                break;
        }

    }

    /**
     * Retry has an empty body, so it does nothing on this screen.
     */
    @Override
    protected void onRetryClick() {

    }
}
