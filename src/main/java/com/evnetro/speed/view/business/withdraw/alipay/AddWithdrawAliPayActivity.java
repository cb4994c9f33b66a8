/*
 * Binds an Alipay account for withdrawals. Tapping the verify link asks the server for an SMS code
 * for the stored mobile, then runs a 60-second countdown driven by mHandler messages. Confirm
 * checks name and account, then authV2 fetches a signed auth string from NetApi.URL.AUTH_SIGN and
 * runs the Alipay SDK's AuthTask on a worker thread. Its result map returns through mAliHandler on
 * the main thread. If status is 9000 and result code 200, user_id and auth_code are parsed out and
 * sent with name and account to NetApi.URL.ADD_ALI_PAY_ACCOUNT. Success refreshes account details
 * and, when a WalletInfoEntity was supplied, opens WithdrawAliPayActivity.
 */
package com.evnetro.speed.view.business.withdraw.alipay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.WalletInfoEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.pay.alipay.AuthResult;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BackgroundTask;
import com.evnetro.speed.view.custom.EditTextWithDel;

import java.util.Map;

public class AddWithdrawAliPayActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etAliAccount;
    private TextView tvMobile;
    private Button btConfirm;
    private TextView tvVerify;
    /**
     * Seconds left on the SMS countdown; reset to COUNT_DOWN_SECOND at each start and lowered by
     * one per TASK_COUNT_DOWN_TIME message.
     */
    private int time = 60;
    public static final int COUNT_DOWN_SECOND = 60;
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;
    private EditTextWithDel etName;
    private EditTextWithDel etCode;
    private WalletInfoEntity walletInfoEntity;

    public static void startThisActivity(Context context, WalletInfoEntity walletInfoEntity) {
        Intent intent = new Intent(context, AddWithdrawAliPayActivity.class);
        intent.putExtra("walletInfoEntity", walletInfoEntity);
        context.startActivity(intent);
    }

    /**
     * Without the extra, walletInfoEntity stays null, so a successful bind just closes this screen
     * instead of moving on to the withdraw form.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, AddWithdrawAliPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created on the main thread during field initialisation, so handleMessage runs there and may
     * update tvVerify directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
                // Each tick lowers time and reschedules itself 1000 ms later: starting from 60,
                // the label shows 59秒 down to 1秒, and on the 60th tick time hits 0, the prompt
                // text returns and the link becomes clickable again.
                case TASK_COUNT_DOWN_TIME:
                    time--;
                    if (time == 0) {
                        tvVerify.setText("获取验证码");
                        tvVerify.setClickable(true);
                    } else {
                        tvVerify.setText(time + "秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;
                case TASK_START_COUNT_DOWN_TIME:
                    // Pending ticks are removed first so a restart during a live countdown does
                    // not leave two chains running, which would lower time twice per second.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    // Disabling the link blocks further SMS requests until the countdown reaches
                    // 0.
                    tvVerify.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_withdraw_ali_pay);
        setYellowStyleTitle();
        setTitleView("");
        walletInfoEntity = (WalletInfoEntity) getIntent().getSerializableExtra("walletInfoEntity");
        assignViews();
        initData();
    }

    private void initData() {
        tvMobile.setText(UserEntity.getInstance().getUserInfo().getMobile());
        etAliAccount.setText(UserEntity.getInstance().getUserInfo().getAli_account());
        etName.setText(UserEntity.getInstance().getUserInfo().getName());
    }

    private void assignViews() {
        tvMobile = findViewById(R.id.tvMobile);
        etCode = findViewById(R.id.etCode);
        etName = findViewById(R.id.etName);
        etAliAccount = findViewById(R.id.etAliAccount);
        tvVerify = findViewById(R.id.tvVerify);
        tvVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btConfirm = findViewById(R.id.btConfirm);
        tvVerify.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.tvVerify:

                NetClient netClient = ClientFactory.getInstance();
                netClient.addParam("mobile", UserEntity.getInstance().getUserInfo().getMobile());
                netClient.send(NetApi.URL.SMS_BIND_ZHI_FBAO_CODE, new HttpRequestCallBack(this, true) {

                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        // A zero delay still routes the start through the handler queue, so the
                        // countdown state is only changed in handleMessage.
                        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
                break;
            case R.id.btConfirm:
                // Stored in fields because addAliPayAccount runs later, from mAliHandler after the
                // SDK returns, and reads them then.
                name = etName.getEditableText().toString().trim();
                aliAccount = etAliAccount.getEditableText().toString().trim();

                if (StringUtil.isEmpty(name)) {
                    ToastUtil.showShort("请输入真实姓名");
                    return;
                }
                if (StringUtil.isEmpty(aliAccount)) {
                    ToastUtil.showShort("请输入支付宝账号");
                    return;
                }
                authV2();
                break;
        }
    }

    private String name;
    private String aliAccount;


    private void addAliPayAccount(String userId, String authCode) {

        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", aliAccount);
        netClient.addParam("accountNo", userId);
        netClient.addParam("authCode", authCode);
        netClient.addParam("name", name);

        netClient.send(NetApi.URL.ADD_ALI_PAY_ACCOUNT, new HttpRequestCallBack(this, true) {

            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // Fired without waiting for its result, before this screen moves on and finishes.
                BackgroundTask.getBackgroundTask().queryAccountDetail();
                if (walletInfoEntity != null) {
                    WithdrawAliPayActivity.startThisActivity(AddWithdrawAliPayActivity.this, walletInfoEntity);
                }
                finish();
            }

            @Override
            public void onError(final HttpClientEntity httpClientEntity) {
                // runOnUiThread runs the toast right away if already on the UI thread, and posts
                // it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(httpClientEntity.getMessage());
                    }
                });

            }
        });
    }


    /**
     * Shares the value 2 with TASK_START_COUNT_DOWN_TIME, but its messages go to mAliHandler, not
     * mHandler, so the two never meet.
     */
    private static final int SDK_AUTH_FLAG = 2;

    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == SDK_AUTH_FLAG) {

                // The cast relies on authV2's worker thread putting the Map returned by
                // AuthTask.authV2 into msg.obj.
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();
                // 判断resultStatus 为“9000”并且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // The result is an &-separated key=value string: for example
                    // "user_id=U1&auth_code=C1&x=y" yields accountNo "U1" and authCode "C1". Other
                    // keys are ignored, and a key that is absent leaves its variable at its
                    // initial value.
                    String data = authResult.getResult();
                    String[] split = data.split("&");
                    String accountNo = "";
                    String authCode = "";
                    for (String pair : split) {
                        String[] keyValue = pair.split("=");
                        String key = keyValue[0];
                        if (key.equals("user_id")) {
                            accountNo = keyValue[1];
                        } else if (key.equals("auth_code")) {
                            authCode = keyValue[1];
                        }
                    }
                    addAliPayAccount(accountNo, authCode);
                } else {
                    ToastUtil.showShort("授权失败" + "[" + resultStatus + "]");
                }
            }
        }
    };

    public void authV2() {

        // No parameters are added; the signed auth info is read from the response's data under the
        // key "string".
        ClientFactory.getInstance().send(NetApi.URL.AUTH_SIGN, new HttpRequestCallBack(this, true) {

            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {

                String authInfo = (String) JsonAnalysis.analysisJsonByDataKey(httpClientEntity.getJsonData(), new TypeToken<String>() {
                }.getType(), "string");

                // AuthTask.authV2 blocks until the user finishes in the SDK, so it runs on a new
                // thread; the result is handed back through mAliHandler so the follow-up request
                // starts from the main thread.
                Runnable authRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(AddWithdrawAliPayActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(authInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        mAliHandler.sendMessage(msg);
                    }
                };

                Thread authThread = new Thread(authRunnable);
                authThread.start();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only mHandler's countdown messages are cleared, so no tick touches tvVerify after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
