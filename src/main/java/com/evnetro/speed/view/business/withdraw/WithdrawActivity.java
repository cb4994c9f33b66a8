/*
 * Withdrawal form. It shows the user's card number and the balance passed in as a
 * WalletInfoEntity, and lets the user type an amount or fill in the whole balance. It then asks
 * for the transaction password in a dialog before posting the request. A title-bar text view and a
 * successful withdrawal both lead to WithdrawHistoryActivity; success also posts
 * RefreshBalanceEvent so subscribers reload the balance. One click handler serves the confirm
 * button, the fill-all text and the title-bar view.
 */
package com.evnetro.speed.view.business.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.WalletInfoEntity;
import com.evnetro.speed.event.RefreshBalanceEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.utils.Util;
import com.evnetro.speed.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends SecondaryActivity implements View.OnClickListener {
    private TextView tvBankCardNo;
    private EditText etMoney;
    private TextView tvBalance, tvAllWithdraw;
    private Button btConfirm;
    private WalletInfoEntity walletInfoEntity;
    private TextView rightView;

    /**
     * The entity goes in as a Serializable extra under "walletInfoEntity", the key onCreate reads
     * back.
     */
    public static void startThisActivity(Context context, WalletInfoEntity walletInfoEntity) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("walletInfoEntity", walletInfoEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("提取", getRightView());
        setContentView(R.layout.activity_withdraw);
        assignViews();
        // Requires this extra and the UserEntity user info to be present; both are used here
        // without null checks.
        walletInfoEntity = (WalletInfoEntity) getIntent().getSerializableExtra("walletInfoEntity");
        UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
        tvBankCardNo.setText(userInfo.getCard_no());
        tvBalance.setText("账户余额:" + walletInfoEntity.getBalance() + "元, ");
    }

    /**
     * Built in code rather than in the layout, so it has no view id and onClick matches it by
     * reference in the default branch.
     */
    private View getRightView() {
        rightView = new TextView(this);
        rightView.setText("提取进度");
        rightView.setTextSize(Util.dipToPx(this, 6));
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        return rightView;
    }

    private void assignViews() {
        tvBankCardNo = findViewById(R.id.tvBankCardNo);
        etMoney = findViewById(R.id.etMoney);
        tvBalance = findViewById(R.id.tvBalance);
        tvAllWithdraw = findViewById(R.id.tvAllWithdraw);
        btConfirm = findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(this);
        tvAllWithdraw.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                // Any value other than "0" goes on to the amount check.
                if (UserEntity.getInstance().getUserInfo().getIs_set_withdraw_password().equals("0")) {
                    //未设置交易密码
                    SetTransactionPwdActivity.startThisActivity(this);
                    return;
                }
                String money = etMoney.getText().toString().trim();
                // Only these exact strings count as zero; other text such as "0.000" or "00"
                // passes on exactly as typed.
                if (StringUtil.isEmpty(money) || money.equals("0") || money.equals("0.0") || money.equals("0.00")) {
                    ToastUtil.showShort("提取金额不能为0");
                    return;
                }
                // A new dialog is built on every tap, and money is captured by the listeners
                // below, so editing the field afterwards does not change this request.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                Dialog dialog = builder.create();
                View dialogView = View.inflate(this, R.layout.dialog_check_transaction_pwd, null);
                ImageView ivCancel = dialogView.findViewById(R.id.ivCancel);
                TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
                EditTextWithDel etPwd = dialogView.findViewById(R.id.etPwd);
                Button tvConfirm = dialogView.findViewById(R.id.tvConfirm);
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only emptiness is checked; the password is sent as its MD5 hash under
                        // businessPassword, with amount as the raw typed string.
                        String pwd = etPwd.getText().toString();
                        if (pwd.isEmpty()) {
                            ToastUtil.showShort("密码异常，请检查");
                            return;
                        }
                        // A client is fetched from ClientFactory for each request, and its params
                        // are added before send.
                        NetClient client = ClientFactory.getInstance();
                        client.addParam("amount", money);
                        client.addParam("businessPassword", MD5Utils.md5(pwd));
                        client.send(NetApi.URL.APPLY_WITHDRAW, new HttpRequestCallBack(WithdrawActivity.this, true) {
                            @Override
                            public void onSuccess(HttpClientEntity entity) {
                                // The event is posted first so balance listeners update; then the
                                // dialog and this screen close and the history opens.
                                EventBus.getDefault().post(new RefreshBalanceEvent());
                                dialog.dismiss();
                                WithdrawActivity.this.finish();
                                WithdrawHistoryActivity.startThisActivity(WithdrawActivity.this);
                            }

                            @Override
                            public void onError(HttpClientEntity httpClientEntity) {
                                // On error the dialog stays open, so the password can be typed
                                // again.
                                ToastUtil.showShort(httpClientEntity.getMessage());
                            }
                        });
                    }
                });

                dialog.setContentView(dialogView);
                dialog.show();
                // Sized after show(): the full screen width from the default display metrics, and
                // matching the parent's height.
                DisplayMetrics metrics = new DisplayMetrics();
                this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case R.id.tvAllWithdraw:
                // Copies the balance string into the amount field unchanged.
                etMoney.setText(walletInfoEntity.getBalance());
                break;
            default:
                // rightView has no id from the layout, so its clicks land here and are matched by
                // reference.
                if (v == rightView) {
                    WithdrawHistoryActivity.startThisActivity(this);
                }
                break;
        }
    }
}
