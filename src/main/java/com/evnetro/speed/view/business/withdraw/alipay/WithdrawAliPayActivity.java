/*
 * Shows the Alipay withdrawal form: account, real name and wallet balance, refilled on every
 * resume and on each RefreshUserDataEvent from EventBus. On confirm, a user without a transaction
 * password is sent to set one, and empty or zero amounts are rejected. Otherwise it loads a
 * withdrawal video ad and opens the password dialog whether the ad loads or fails. The password is
 * MD5-hashed and sent with the amount to NetApi.URL.APPLY_ALI_PAY_WITHDRAW. Success refreshes
 * balance and account data, and WithdrawAliPaySuccessActivity replaces this screen. The account
 * row opens AddWithdrawAliPayActivity, and the title's right text opens the withdrawal history.
 */
package com.evnetro.speed.view.business.withdraw.alipay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.ad.AdManager;
import com.evnetro.speed.ad.GetAdSimpleListener;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.CustomAdEntity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.WalletInfoEntity;
import com.evnetro.speed.event.RefreshBalanceEvent;
import com.evnetro.speed.event.RefreshUserDataEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.speed.view.business.withdraw.WithdrawHistoryActivity;
import com.evnetro.speed.view.common.BackgroundTask;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WithdrawAliPayActivity extends SecondaryActivity implements View.OnClickListener {
    private TextView tvAccount;
    private View rlSelectAccount;
    private TextView tvName;
    private EditText etMoney;
    private TextView tvBalance;
    private TextView tvAllWithdraw;
    private Button btConfirm;
    private ViewGroup banner;
    /**
     * Kept so a repeated confirm while the dialog is still showing does not open a second one.
     */
    private Dialog dialog;
    /**
     * Built in code for the title bar rather than found in the layout, and given no id, so onClick
     * matches it by reference in the default branch.
     */
    private TextView rightView;
    /**
     * Never reassigned after onCreate, so both the balance label and the withdraw-all value come
     * from the entity passed at launch.
     */
    private WalletInfoEntity walletInfoEntity;

    public static void startThisActivity(Context context, WalletInfoEntity walletInfoEntity) {
        Intent intent = new Intent(context, WithdrawAliPayActivity.class);
        intent.putExtra("walletInfoEntity", walletInfoEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("提现", getRightView());
        setContentView(R.layout.activity_withdraw_ali_pay);
        assignViews();
        walletInfoEntity = (WalletInfoEntity) getIntent().getSerializableExtra("walletInfoEntity");
        // Registered here and unregistered in onDestroy, so events are received for the activity's
        // whole lifetime, including while it is paused.
        EventBus.getDefault().register(this);
        loadAdBanner();
    }

    @Subscribe
    public void onEvent(RefreshUserDataEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the first fill happens here; it also refills after
        // returning from AddWithdrawAliPayActivity.
        initData();
    }

    private void initData() {
        UserEntity userEntity = UserEntity.getInstance();
        if (userEntity == null) {
            return;
        }
        UserEntity.InnerUserInfo userInfo = userEntity.getUserInfo();
        tvAccount.setText("到账支付宝:" + userInfo.getAli_account());
        tvName.setText("真实姓名:" + userInfo.getName());
        tvBalance.setText("账户余额:" + walletInfoEntity.getBalance() + "元, ");
    }

    @Override
    protected void onRetryClick() {

    }


    private void loadAdBanner() {
        // Without ad permission the banner container simply stays empty.
        if (!AdManager.checkAdPermission(this)) {
            return;
        }
        AdManager.loadWithdrawBanner(WithdrawAliPayActivity.this, new GetAdSimpleListener() {
            @Override
            public void loadAdSuccess(CustomAdEntity customAdEntity) {
                // Old ad views are cleared so a repeated success callback replaces the banner
                // instead of stacking a second one.
                if (banner.getChildCount() > 0) {
                    banner.removeAllViews();
                }
                banner.addView(customAdEntity.getAdView());
            }
        });
    }


    private View getRightView() {
        rightView = new TextView(this);
        rightView.setText("提取进度");
        rightView.setTextSize(Util.dipToPx(this, 6.0F));
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        return rightView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAllWithdraw:
                // Copies the full balance string into the amount field; the user still has to
                // press confirm.
                etMoney.setText(walletInfoEntity.getBalance());
                break;
            case R.id.rlSelectAccount:
                AddWithdrawAliPayActivity.startThisActivity(this, walletInfoEntity);
                break;
            case R.id.btConfirm:
                // "0" marks an unset withdraw password; the user is sent to set one, and must tap
                // confirm again afterwards because no withdrawal is started here.
                if (UserEntity.getInstance().getUserInfo().getIs_set_withdraw_password().equals("0")) {
                    SetTransactionPwdActivity.startThisActivity(this);
                    return;
                }
                String money = etMoney.getText().toString().trim();

                // The zero test compares strings, so "0", "0.0" and "0.00" are rejected, while a
                // form such as "0.000" or "00" passes this check.
                if (StringUtil.isEmpty(money) || money.equals("0") || money.equals("0.0") || money.equals("0.00")) {
                    ToastUtil.showShort("提取金额不能为0");
                    return;
                }
                // Ad success and ad failure both lead to the dialog, so the ad outcome never
                // blocks the withdrawal; click and close do nothing here.
                AdManager.loadWithdrawVideo(this, new AdManager.GetAdListener() {
                    @Override
                    public void loadAdSuccess(CustomAdEntity customAdEntity) {
                        showWithdrawDialog(money);
                    }

                    @Override
                    public void loadAdError() {
                        showWithdrawDialog(money);
                    }

                    @Override
                    public void onAdClick(CustomAdEntity customAdEntity) {

                    }

                    @Override
                    public void onAdClose(CustomAdEntity customAdEntity) {

                    }
                });
                break;
            default:
                if (v == rightView) {
                    WithdrawHistoryActivity.startThisActivity(this);
                }
                break;
        }
    }

    private void showWithdrawDialog(final String money) {
        if (dialog != null && dialog.isShowing()) return;
        dialog = CustomDialog.showAliPayTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
            @Override
            public void checkSuccess(String pwd) {
                NetClient netClient = ClientFactory.getInstance();
                netClient.addParam("amount", money);
                // Only the MD5 hash from MD5Utils.md5 is sent, not the typed password.
                netClient.addParam("businessPassword", MD5Utils.md5(pwd));
                netClient.send(NetApi.URL.APPLY_ALI_PAY_WITHDRAW, new HttpRequestCallBack(WithdrawAliPayActivity.this, true) {

                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        // Balance subscribers are notified and account details re-queried before
                        // this screen closes.
                        EventBus.getDefault().post(new RefreshBalanceEvent());
                        BackgroundTask.getBackgroundTask().queryAccountDetail();
                        // Finishing first removes the form from the back stack, so Back on the
                        // success screen does not reopen it.
                        finish();
                        WithdrawAliPaySuccessActivity.startThisActivity(WithdrawAliPayActivity.this, money);
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
            }

            @Override
            public void checkError(String message) {

            }
        });

    }

    private void assignViews() {
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        rlSelectAccount = findViewById(R.id.rlSelectAccount);
        tvName = (TextView) findViewById(R.id.tvName);
        etMoney = (EditText) findViewById(R.id.etMoney);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvAllWithdraw = (TextView) findViewById(R.id.tvAllWithdraw);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        banner = (ViewGroup) findViewById(R.id.banner);
        btConfirm.setOnClickListener(this);
        tvAllWithdraw.setOnClickListener(this);
        rlSelectAccount.setOnClickListener(this);
    }
}
