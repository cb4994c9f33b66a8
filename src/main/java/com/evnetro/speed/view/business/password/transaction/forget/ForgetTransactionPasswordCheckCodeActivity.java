/*
 * Runs the forgot-transaction-password screen: it shows the logged-in user's mobile number, lets
 * the user request a verification code for it and then submit the code. Clicks on tvVerify and
 * btnCheck go to the presenter, which calls back queryVerifyCodeSuccess or verifyCheckCodeSuccess
 * on this activity. After a code is requested, mHandler runs a 60-second countdown on tvVerify,
 * and tvVerify is not clickable while it runs. When verification succeeds, the returned token is
 * handed to the set-password screen and this screen closes.
 */
package com.evnetro.speed.view.business.password.transaction.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.TextWatcherAdapter;

public class ForgetTransactionPasswordCheckCodeActivity extends SecondaryActivity implements View.OnClickListener, ForgetTransactionPasswordCheckCodeView {
    private TextView tvMobile;
    private EditTextWithDel etCheckCode;
    private TextView tvVerify;
    private Button btnCheck;
    private ForgetTransactionPasswordCheckCodePresenter mPresenter;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ForgetTransactionPasswordCheckCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_transaction_pwd_check_code);
        setTitleView("忘记交易密码", null);

        findViews();
        mPresenter = new ForgetTransactionPasswordCheckCodePresenter(this);
    }

    private void findViews() {
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        // The number comes from the UserEntity singleton, and getMobile reads it back from this
        // TextView, so both requests use this stored number. This setText runs before the text
        // watcher is attached below, so it does not recompute btnCheck's enabled state.
        tvMobile.setText(UserEntity.getInstance().getUserInfo().getMobile());
        etCheckCode = (EditTextWithDel) findViewById(R.id.etCheckCode);
        tvVerify = (TextView) findViewById(R.id.tvVerify);
        btnCheck = (Button) findViewById(R.id.btnCheck);

        tvVerify.setOnClickListener(this);
        btnCheck.setOnClickListener(this);

        // Both fields share one watcher, so any text change in either field re-runs
        // checkConfirmBtnEnable.
        tvMobile.addTextChangedListener(textWatcherAdapter);
        etCheckCode.addTextChangedListener(textWatcherAdapter);

        tvMobile.setOnFocusChangeListener(focusChangeListener);
        etCheckCode.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * 获取验证码成功回调
     */
    @Override
    public void queryVerifyCodeSuccess() {
        // Focus moves to the code field 500 ms after the request succeeds, while the countdown
        // below starts with no delay.
        etCheckCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                etCheckCode.setFocusable(true);
                etCheckCode.requestFocus();
            }
        }, 500);
        // Starting through a TASK_START_COUNT_DOWN_TIME message lets the handler reset time and
        // cancel any pending tick in one place.
        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
    }

    /**
     * 校验验证码成功回调
     */
    @Override
    public void verifyCheckCodeSuccess(String token) {
        // The token from the verify response is the only data passed on, and finish() removes this
        // screen so Back does not return to it.
        SetTransactionPwdActivity.startThisActivity(this, token);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVerify:
                // The presenter checks the number first and sends the request only if that check
                // passes, and this activity receives the callback.
                mPresenter.queryCheckCode(getMobile(), this);
                break;
            case R.id.btnCheck:
                mPresenter.verifyCheckCode(getMobile(), getCheckCode(), this);
                break;
        }
    }

    /**
     * The "what" code of the per-second tick message, which reschedules itself until time reaches
     * zero.
     */
    private static final int TASK_COUNT_DOWN_TIME = 1;//开始做开始倒计时任务的Message 的what
    private static final int TASK_START_COUNT_DOWN_TIME = 2;//获取验证码之后需要开始去执行验证码的倒计时的任务Message 的what
    public static final int COUNT_DOWN_SECOND = 60;//需要倒计时的时间，单位是秒。
    /**
     * The number of seconds left, which the start message sets back to COUNT_DOWN_SECOND on each
     * new countdown.
     */
    private int time = COUNT_DOWN_SECOND;//第一次默认需要倒计时的秒数

    /**
     * Worked trace: the start message sets time to 60, shows "60秒" and posts a tick 1 s later.
     * Each tick decrements and reposts, so the ticks show 59秒 down to 1秒, and the 60th tick brings
     * time to 0 and restores the label and clickability without posting again.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_COUNT_DOWN_TIME://开始倒计时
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
                    // Clears any pending tick so that a restart leaves only one chain of ticks and
                    // the count does not drop faster than one per second.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    time = COUNT_DOWN_SECOND;//倒计时的时间
                    tvVerify.setText(time + "秒");
                    tvVerify.setClickable(false);//点击完获取验证码后，验证码按钮不可用
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
                default:
                    break;
            }
        }
    };


    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    /**
     * The button is enabled only when both trimmed values are non-empty: for example "  " in the
     * code field counts as empty and keeps it disabled.
     */
    private void checkConfirmBtnEnable() {
        btnCheck.setEnabled(!TextUtils.isEmpty(getMobile()) && !TextUtils.isEmpty(getCheckCode()));
    }

    public String getMobile() {
        // Trimmed, so leading and trailing spaces are neither sent nor counted toward the enable
        // check.
        return tvMobile.getText().toString().trim();
    }

    public String getCheckCode() {
        return etCheckCode.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending countdown message so the handler does not update tvVerify after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRetryClick() {

    }
}
