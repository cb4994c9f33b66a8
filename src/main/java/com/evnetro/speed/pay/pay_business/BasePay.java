/*
 * Runs one payment against the server for a given order, pay type and business tag. pay() is the
 * entry point: balance payments first ask for the transaction password in a dialog and send its
 * token, while other types send an empty token. The server's reply either completes a balance
 * payment directly or supplies payInfo, which is handed to the Alipay or WeChat client. Every
 * outcome ends in the subclass's onSuccess or onFailure.
 */
package com.evnetro.speed.pay.pay_business;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.view.custom.dialog.CustomDialog;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * @说明 支付: 余额支付先验证交易密码再由服务器扣款; 支付宝,微信先向服务器取支付参数再调起客户端
 */
public abstract class BasePay {

    /** 支付方式: 1 余额 2 支付宝 3 微信 */
    public static final int PAY_TYPE_BALANCE = 1;
    public static final int PAY_TYPE_ALIPAY = 2;
    public static final int PAY_TYPE_WECHAT = 3;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    protected final Activity activity;
    private final String orderNo;
    private final int payType;
    private final String business;

    BasePay(Activity activity, String orderNo, int payType, String business) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.payType = payType;
        this.business = business;
    }

    public void pay() {
        // Only balance payments prompt for a password; a failed check goes straight to onFailure
        // and no request is sent.
        if (payType == PAY_TYPE_BALANCE) {
            CustomDialog.showTransactionPwdDialog(activity, new CustomDialog.CheckPwdListener() {
                @Override
                public void checkSuccess(String businessPwdToken) {
                    requestPay(businessPwdToken);
                }

                @Override
                public void checkError(String message) {
                    onFailure(message);
                }
            });
        } else {
            requestPay("");
        }
    }

    private void requestPay(String businessPwdToken) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("orderNo", orderNo);
        client.addParam("payType", payType + "");
        client.addParam("business", business);
        client.addParam("businessPwdToken", businessPwdToken);
        client.send(NetApi.URL.PAY, new HttpRequestCallBack(activity, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // payInfo is read for every type but used only by the Alipay and WeChat branches;
                // any other pay type counts as paid once the server accepts.
                String payInfo = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                        TypeToken.get(String.class).getType(), "payInfo");
                if (payType == PAY_TYPE_ALIPAY) {
                    payByAlipay(payInfo);
                } else if (payType == PAY_TYPE_WECHAT) {
                    payByWechat(payInfo);
                } else {
                    BasePay.this.onSuccess();
                }
            }

            @Override
            public void onError(HttpClientEntity entity) {
                BasePay.this.onFailure(entity.getMessage());
            }
        });
    }

    private void payByAlipay(final String payInfo) {
        // payV2 blocks until the Alipay client returns, so it runs on a background thread, and the
        // result is posted back with runOnUiThread before any callback fires.
        new Thread(() -> {
            final Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
            activity.runOnUiThread(() -> {
                // Only resultStatus "9000" counts as success; any other status, including a
                // missing one, reports a failure.
                if ("9000".equals(result.get("resultStatus"))) {
                    BasePay.this.onSuccess();
                } else {
                    onFailure("支付未完成");
                }
            });
        }).start();
    }

    private void payByWechat(String payInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.prepayId = payInfo;
        // Failure is reported if WeChat is not installed or the request is not sent; when sendReq
        // succeeds, no callback comes from this method.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            onFailure("支付未完成");
        }
    }

    protected abstract void onSuccess();

    protected abstract void onFailure(String msg);
}
