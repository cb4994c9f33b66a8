/*
 * Screen for entering a new password twice after a reset has been authorized. It is started with
 * the phone number and reset token as intent extras, and it enables its confirm button only while
 * both fields hold text. On click it passes both entries plus the extras to
 * SetNewPasswordPresenter, which compares and sends them. When the presenter reports success
 * through resetSuccess, the screen clears the stored user, posts a logout event, returns to the
 * main screen and opens login.
 */
package com.evnetro.speed.view.business.password.pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.LogoutEvent;
import com.evnetro.speed.view.business.login.LoginHelper;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.TextWatcherAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码
 */

public class SetNewPasswordActivity extends SecondaryActivity implements View.OnClickListener, SetNewPasswordView {

    /**
     * Extra keys shared by startThisActivity and onCreate, so both sides must use these same
     * constants.
     */
    public static final String MOBILE = "MOBILE";
    public static final String RESET_PWD_TOKEN = "RESET_PWD_TOKEN";
    private String mobile;
    private String resetPwdToken;
    private EditTextWithDel etPwd;
    private EditTextWithDel etNewPwd;
    private Button btnConfirm;
    private SetNewPasswordPresenter mPresenter;

    /**
     * Entry point for the reset flow: the phone number and token passed here become available to
     * onCreate through getStringExtra.
     */
    public static void startThisActivity(Context context, String mobile, String resetPwdToken) {
        Intent intent = new Intent(context, SetNewPasswordActivity.class);
        intent.putExtra(MOBILE, mobile);
        intent.putExtra(RESET_PWD_TOKEN, resetPwdToken);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        // getStringExtra returns null when an extra is missing, and these values are passed on to
        // the request unchanged.
        mobile = getIntent().getStringExtra(MOBILE);
        resetPwdToken = getIntent().getStringExtra(RESET_PWD_TOKEN);
        setTitleView("设置密码", null);
        // The watcher and focus listener are field initializers, so they already exist when
        // findViews registers them.
        findViews();

        // Presenter
        mPresenter = new SetNewPasswordPresenter(this);
    }

    @Override
    protected void onRetryClick() {

    }

    private void findViews() {
        etPwd = (EditTextWithDel) findViewById(R.id.etPwd);
        etNewPwd = (EditTextWithDel) findViewById(R.id.etNewPwd);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);

        // Both fields share one watcher, so typing in either one re-evaluates the button.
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
                // Sends the raw entries, because the mismatch check and the hashing happen in the
                // presenter.
                mPresenter.setNewPassword(mobile, getPwd(), getPwdConfirm(), resetPwdToken, this);
                break;
            default:
                break;
        }
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            switch (view.getId()) {
                case R.id.etPwd:

                    break;
                default:
                    break;
            }
        }
    };

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 按钮是否可点击
            checkConfirmBtnEnable();
        }
    };

    /**
     * 设置按钮是否可点击
     */
    private void checkConfirmBtnEnable() {
        // Only emptiness is checked here. For example, "abc" and "abd" enable the button, and the
        // mismatch is caught on click.
        btnConfirm.setEnabled(!TextUtils.isEmpty(getPwd()) && !TextUtils.isEmpty(getPwdConfirm()));
    }

    @Override
    public void resetSuccess() {
        // Runs before the logout event is posted, so subscribers handle the event after the clear.
        UserEntity.clearUserInfo();
        EventBus.getDefault().post(new LogoutEvent());
        MainActivity.startThisActivity(this, MainActivity.TAB_1);
        LoginHelper.login(SetNewPasswordActivity.this);
    }

    public String getPwd() {
        return etPwd.getText().toString();
    }

    public String getPwdConfirm() {
        return etNewPwd.getText().toString();
    }
}
