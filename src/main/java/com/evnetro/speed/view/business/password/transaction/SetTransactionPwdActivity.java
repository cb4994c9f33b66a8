/*
 * Lets the user type a transaction password twice and submit it, in one of two modes chosen by
 * whether a resetPwdToken extra was passed. Without a token it sets the password through
 * SET_BUSINESS_PWD. With a token it resets it through RESET_WITHDRAW_PWD, also sending the token
 * and the stored user's mobile. Either way the password is sent as its MD5 hash. On success the
 * account details are fetched again and stored in UserEntity, a RefreshMainDataEvent is posted,
 * and the screen closes.
 */
package com.evnetro.speed.view.business.password.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.App;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.common.BgTaskModel;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.TextWatcherAdapter;

import org.greenrobot.eventbus.EventBus;

public class SetTransactionPwdActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etPwd;
    private EditTextWithDel etNewPwd;

    private Button btnConfirm;

    private View pwdLine;
    private View newPwdLine;

    /**
     * Null when the activity was started without the extra, which makes onClick take the set path
     * instead of the reset path.
     */
    private String resetPwdToken;

    @Override
    protected void onRetryClick() {

    }

    /**
     * Starts the screen with no token, which selects the set-password request.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SetTransactionPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the token that switches onClick to the reset request.
     */
    public static void startThisActivity(Context context,String resetPwdToken) {
        Intent intent = new Intent(context, SetTransactionPwdActivity.class);
        intent.putExtra("resetPwdToken",resetPwdToken);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_transaction_password);
        resetPwdToken = getIntent().getStringExtra("resetPwdToken");
        setTitleView("设置密码", null);
        findViews();
    }

    private void findViews() {
        etPwd = (EditTextWithDel) findViewById(R.id.etPwd);
        etNewPwd = (EditTextWithDel) findViewById(R.id.etNewPwd);

        btnConfirm = (Button) findViewById(R.id.btnConfirm);

        pwdLine = findViewById(R.id.pwdLine);
        newPwdLine = findViewById(R.id.newPwdLine);

        // textWatcherAdapter and focusChangeListener are declared below, but as field initializers
        // they are already assigned when onCreate calls findViews.
        etPwd.addTextChangedListener(textWatcherAdapter);
        etNewPwd.addTextChangedListener(textWatcherAdapter);

        btnConfirm.setOnClickListener(this);

        etPwd.setOnFocusChangeListener(focusChangeListener);
        etNewPwd.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                String pwd = getPwd();
                String pwdConfirm = getPwdConfirm();

                // Compared without trimming, so spaces count: 1234 and 1234 followed by a space
                // fail as a mismatch. Equality is tested only here, because the button's enable
                // check looks only at emptiness.
                if (pwd.isEmpty() || pwdConfirm.isEmpty() || !pwd.equals(pwdConfirm)) {
                    ToastUtil.showShort("密码异常，请检查");
                    return;
                }

                // StringUtil.isEmpty chooses the mode: a null or empty token sets a new password,
                // and anything else resets.
                if (StringUtil.isEmpty(resetPwdToken)) {
                    NetClient netClient = ClientFactory.getInstance();
                    // The request carries the MD5 hash of the typed password, not the text itself.
                    netClient.addParam("businessPassword", MD5Utils.md5(pwd));
                    netClient.send(NetApi.URL.SET_BUSINESS_PWD,
                            new HttpRequestCallBack(mContext, true) {
                                // The activity finishes only after the account-detail reload
                                // succeeds, so UserEntity already holds the updated info when
                                // RefreshMainDataEvent is posted.
                                @Override
                                public void onSuccess(HttpClientEntity baseResponse) {
                                    //设置完交易密码 重新查询个人资料详情 主页更新相关资料
                                    new BgTaskModel().queryAccountDetail(new HttpRequestCallBack(App.getContext(),
                                            TypeToken.get(UserEntity.InnerUserInfo.class)) {
                                        @Override
                                        public void onSuccess(HttpClientEntity baseResponse) {
                                            // The cast relies on the InnerUserInfo type token
                                            // given to this callback when it was built.
                                            UserEntity.getInstance().updateUserInfo((UserEntity.InnerUserInfo) baseResponse.getObj());
                                            EventBus.getDefault().post(new RefreshMainDataEvent());
                                            SetTransactionPwdActivity.this.finish();
                                        }

                                        @Override
                                        public void onError(HttpClientEntity baseResponse) {
                                            // A failed reload shows the message and leaves the
                                            // screen open, even though the set request already
                                            // succeeded.
                                            ToastUtil.showShort(baseResponse.getMessage());
                                        }
                                    }.setIsShowException(false));

                                }

                                @Override
                                public void onError(HttpClientEntity baseResponse) {
                                    ToastUtil.showShort(baseResponse.getMessage());
                                }
                            });
                } else {
                    //重置交易密码
                    NetClient netClient = ClientFactory.getInstance();
                    netClient.addParam("businessPassword", MD5Utils.md5(pwd));
                    // Relies on UserEntity already holding the user's info, since the mobile is
                    // taken from there.
                    netClient.addParam("mobile", UserEntity.getInstance().getUserInfo().getMobile());
                    netClient.addParam("resetPwdToken", resetPwdToken);
                    netClient.send(NetApi.URL.RESET_WITHDRAW_PWD, new HttpRequestCallBack(mContext,true) {
                        @Override
                        public void onSuccess(HttpClientEntity baseResponse) {
                            //设置完交易密码 重新查询个人资料详情 主页更新相关资料
                            new BgTaskModel().queryAccountDetail(new HttpRequestCallBack(App.getContext(),
                                    TypeToken.get(UserEntity.InnerUserInfo.class)) {
                                @Override
                                public void onSuccess(HttpClientEntity baseResponse) {
                                    UserEntity.getInstance().updateUserInfo((UserEntity.InnerUserInfo) baseResponse.getObj());
                                    EventBus.getDefault().post(new RefreshMainDataEvent());
                                    SetTransactionPwdActivity.this.finish();
                                }

                                // A failed reload on the reset path shows nothing, and the screen
                                // stays open.
                                @Override
                                public void onError(HttpClientEntity baseResponse) {

                                }
                            }.setIsShowException(false));
                        }

                        @Override
                        public void onError(HttpClientEntity baseResponse) {
                            ToastUtil.showShort(baseResponse.getMessage());
                        }
                    });
                }

                break;
        }
    }

    private void checkConfirmBtnEnable() {
        // Confirm is enabled once both fields have any text, and matching is left to onClick.
        btnConfirm.setEnabled(!TextUtils.isEmpty(getPwd()) &&
                !TextUtils.isEmpty(getPwdConfirm()));
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.etPwd:
                    // The focused field's underline turns red and goes back to color_main_line
                    // when focus leaves.
                    pwdLine.setBackgroundResource(hasFocus ? R.color.red : R.color.color_main_line);
                    break;
                case R.id.etNewPwd:
                    newPwdLine.setBackgroundResource(hasFocus ? R.color.red : R.color.color_main_line);
                    break;
            }
        }
    };

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };


    public String getPwd() {
        // Returned untrimmed, so leading and trailing spaces become part of the password that is
        // compared and hashed.
        return etPwd.getText().toString();
    }

    public String getPwdConfirm() {
        return etNewPwd.getText().toString();
    }
}
