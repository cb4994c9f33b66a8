/*
 * Screen where the user enters a mobile number, asks for a check code to be sent, then submits the
 * code. Clicks go to ForgetPasswordCheckCodePresenter, which reports back through the
 * ForgetPasswordCheckCodeView methods implemented here. A successful code request starts a
 * 60-second countdown, driven by mHandler messages, that keeps the request link unclickable. A
 * successful verification opens SetNewPasswordActivity with the mobile and the returned reset
 * token.
 */
package com.evnetro.speed.view.business.password.pwd.forget;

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
import com.evnetro.speed.view.business.password.pwd.SetNewPasswordActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.TextWatcherAdapter;

public class ForgetPasswordCheckCodeActivity extends SecondaryActivity implements
        View.OnClickListener, ForgetPasswordCheckCodeView {

    private Button btnCheck;
    private EditTextWithDel etMobile;
    private EditTextWithDel etCheckCode;
    private TextView tvVerify;

    /**
     * Seconds left in the countdown. It is reset to COUNT_DOWN_SECOND on every start and
     * decremented once per TASK_COUNT_DOWN_TIME tick.
     */
    private int time = 60;//倒计时 60s
    private static final int TASK_COUNT_DOWN_TIME = 1;//计算倒计时
    private static final int TASK_START_COUNT_DOWN_TIME = 2;//开始倒计时
    public final static int COUNT_DOWN_SECOND = 60;
    private ForgetPasswordCheckCodePresenter mPresenter;

    /***
     *  验证码倒计时处理
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_START_COUNT_DOWN_TIME:
                    // Pending ticks are dropped first, so a second successful request restarts at
                    // 60. Otherwise two tick chains would run and the count would drop twice per
                    // second.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    // With tvVerify unclickable, no new code can be requested until the count
                    // reaches zero.
                    tvVerify.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
                // Example: starting at 60, the first tick one second later shows 59秒. The 60th
                // tick reaches 0, restores the prompt and clickability, and schedules nothing,
                // which ends the chain.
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
            // Every edit in either field re-evaluates whether the check button may be pressed.
            checkConfirmBtnEnable();
        }
    };

    @Override
    protected void onRetryClick() {}

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordCheckCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_check_code);
        setTitleView("忘记密码",null);
        findViews();
        mPresenter = new ForgetPasswordCheckCodePresenter(this);
    }

    private void findViews() {
        etMobile = (EditTextWithDel) findViewById(R.id.etMobile);
        etCheckCode = (EditTextWithDel) findViewById(R.id.etCheckCode);
        tvVerify = (TextView) findViewById(R.id.tvVerify);
        btnCheck = (Button) findViewById(R.id.btnCheck);
        tvVerify.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        // textWatcherAdapter and focusChangeListener are field initializers, so they are already
        // assigned when onCreate calls findViews.
        etMobile.addTextChangedListener(textWatcherAdapter);
        etCheckCode.addTextChangedListener(textWatcherAdapter);
        etMobile.setOnFocusChangeListener(focusChangeListener);
        etCheckCode.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void queryVerifyCodeSuccess() {
        //发送成功走倒计时
        //设置光标
        etCheckCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置光标用到了delay
                etCheckCode.setFocusable(true);
                etCheckCode.requestFocus();
            }
        }, 500);
        // The start goes through the handler even with no delay, so every countdown change runs
        // from the handler's message queue.
        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
    }

    /**
     * getMobile() is read again when the response arrives, so the next screen gets whatever the
     * mobile field holds at that moment.
     */
    @Override
    public void verifyCheckCodeSuccess(String resetPwdToken) {
        //验证成功之后跳转设置新密码界面
        SetNewPasswordActivity.startThisActivity(ForgetPasswordCheckCodeActivity.this, getMobile(), resetPwdToken);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVerify:
                // This activity is passed as the view that receives the success callback for each
                // request.
                mPresenter.queryCheckCode(getMobile(), this);
                break;
            case R.id.btnCheck:
                mPresenter.verifyCheckCode(getMobile(), getCheckCode(), this);
                break;
        }
    }

    private void checkConfirmBtnEnable() {
        // Trimmed values are tested, so a field holding only spaces keeps the button disabled.
        btnCheck.setEnabled(!TextUtils.isEmpty(getMobile()) && !TextUtils.isEmpty(getCheckCode()));
    }

    public String getMobile() {
        // Trimmed so that surrounding spaces are neither sent with the number nor counted by the
        // enable check.
        return etMobile.getText().toString().trim();
    }

    public String getCheckCode() {
        return etCheckCode.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the tick chain, so nothing updates tvVerify after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
