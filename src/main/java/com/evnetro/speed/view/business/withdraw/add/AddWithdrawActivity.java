/*
 * Registers a bank-card withdrawal account from a mobile number and card number. Mobile, name and
 * ID number are prefilled from the UserEntity singleton. Confirm checks both fields and posts them
 * to NetApi.URL.AUTH4. On success it chains a BgTaskModel account-detail query, whose result
 * replaces the cached user info. Only after that second call succeeds does it post
 * RefreshMainDataEvent, close itself and open WithdrawActivity with the WalletInfoEntity from its
 * launch Intent. An error from either request is shown as a short toast, and the screen stays open
 * for another try.
 */
package com.evnetro.speed.view.business.withdraw.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.App;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.entity.WalletInfoEntity;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.withdraw.WithdrawActivity;
import com.evnetro.speed.view.common.BgTaskModel;

import org.greenrobot.eventbus.EventBus;

public class AddWithdrawActivity extends SecondaryActivity implements View.OnClickListener {

    private EditText etMobile;
    private Button btConfirm;
    private TextView tvName;
    private TextView tvIdNo;
    private EditText etBankCardNo;
    /**
     * Not shown on this screen; it is only passed on unchanged to WithdrawActivity, and it is null
     * if the launcher put no such extra.
     */
    private WalletInfoEntity walletInfoEntity;

    public static void startThisActivity(Context context, WalletInfoEntity walletInfoEntity) {
        Intent intent = new Intent(context, AddWithdrawActivity.class);
        // The key must match the one read in onCreate; the entity travels as a Serializable extra.
        intent.putExtra("walletInfoEntity", walletInfoEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("新增提取账户");
        setContentView(R.layout.activity_add_withdraw);
        assignViews();
        walletInfoEntity = (WalletInfoEntity) getIntent().getSerializableExtra("walletInfoEntity");
        // Mobile goes into an editable field, while name and ID number go into plain TextViews, so
        // mobile and card number are the only values the user can change here.
        UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
        etMobile.setText(userInfo.getMobile());
        tvName.setText(userInfo.getName());
        tvIdNo.setText(userInfo.getId_no());
    }

    private void assignViews() {
        etMobile = findViewById(R.id.etMobile);
        tvName = findViewById(R.id.tvName);
        tvIdNo = findViewById(R.id.tvIdNo);
        etBankCardNo = findViewById(R.id.etBankCardNo);
        btConfirm = findViewById(R.id.btConfirm);
        // Only the confirm button gets this listener, so onClick acts on just that id.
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
            case R.id.btConfirm:
                // Both values are trimmed, so whitespace-only input counts as empty; mobile is
                // checked first, so with both blank only the mobile toast appears.
                String mobile = etMobile.getText().toString().trim();
                String bankCard = etBankCardNo.getText().toString().trim();
                if (StringUtil.isEmpty(mobile)) {
                    ToastUtil.showShort("请输入手机号码");
                    return;
                }
                if (StringUtil.isEmpty(bankCard)) {
                    ToastUtil.showShort("请输入银行卡号");
                    return;
                }
                // Parameters must be added to the client before send is called on it.
                NetClient netClient = ClientFactory.getInstance();
                netClient.addParam("cardNo", bankCard);
                netClient.addParam("mobile", mobile);
                netClient.send(NetApi.URL.AUTH4, new HttpRequestCallBack(this, true) {

                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        // This second request runs only after AUTH4 succeeds; its TypeToken makes
                        // the payload arrive as UserEntity.InnerUserInfo, which onSuccess below
                        // casts getObj() to.
                        new BgTaskModel().queryAccountDetail(new HttpRequestCallBack(App.getContext(), TypeToken.get(UserEntity.InnerUserInfo.class)) {

                            @Override
                            public void onSuccess(HttpClientEntity httpClientEntity) {
                                // The cache is updated before the event is posted, so anything
                                // reloading on RefreshMainDataEvent reads the new profile.
                                UserEntity.getInstance().updateUserInfo((UserEntity.InnerUserInfo) httpClientEntity.getObj());
                                EventBus.getDefault().post(new RefreshMainDataEvent());
                                // Finishing before starting WithdrawActivity drops this form from
                                // the back stack, so Back from the withdraw screen does not return
                                // here.
                                finish();
                                WithdrawActivity.startThisActivity(AddWithdrawActivity.this, walletInfoEntity);
                            }

                            @Override
                            public void onError(HttpClientEntity httpClientEntity) {
                                ToastUtil.showShort(httpClientEntity.getMessage());
                            }
                        }.setIsShowException(false));
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });


                break;
        }
    }

}
