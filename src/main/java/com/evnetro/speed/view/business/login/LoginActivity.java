/*
 * Login screen with two modes, password and SMS code, shown as alternative layouts that
 * tvLoginType toggles. Clicks are handed to LoginPresenter, which validates input, calls the
 * server and reports back through LoginView. loginSuccess refreshes user data and opens the main
 * screen. queryVerifyCodeSuccess focuses the code field and starts a 60-second resend countdown
 * driven by mHandler messages. A shared text watcher keeps the confirm button enabled only while
 * both fields of the current mode are non-empty.
 */
package com.evnetro.speed.view.business.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.Global;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.event.RefreshUserDataEvent;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.password.pwd.forget.ForgetPasswordCheckCodeActivity;
import com.evnetro.speed.view.business.register.RegisterActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.NotChineseLanguageWithDelEditText;
import com.evnetro.speed.view.custom.TextWatcherAdapter;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends SecondaryActivity implements LoginView, View.OnClickListener {

    public static final int COUNT_DOWN_SECOND = 60;//发送验证码倒计时的秒数

    /**
     * Message codes for mHandler: TASK_COUNT_DOWN_TIME takes one second off the countdown, and
     * TASK_START_COUNT_DOWN_TIME restarts it from COUNT_DOWN_SECOND.
     */
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;
    //当前登录的方式，密码登录还是验证码登录
    private static final int LOGIN_TYPE_PASSWORD = 1;
    private static final int LOGIN_TYPE_CODE = 2;
    /**
     * Static, so the last chosen mode outlives this activity and is shown again by
     * initLoginTypeLayout the next time the screen opens in the same process.
     */
    private static int currentLoginType = LOGIN_TYPE_PASSWORD;

    private EditTextWithDel etPhone, etMobile, etCheckCode;//etPhone：密码登录的手机号    etMobile：验证码登录的手机号
    private NotChineseLanguageWithDelEditText etPassword;
    private TextView tvConfirm, tvRegister, tvForgetPwd, tvLoginType, tvVerify;
    private View llLoginPasswordLayout, llLoginCodeLayout;
    private ImageView ivShowPwd;
    private ScrollView scrollView;
    private LoginPresenter mPresenter;

    /**
     * Seconds left before the verify button can be used again; only mHandler changes it.
     */
    private int time = COUNT_DOWN_SECOND;

    public static void startThisActivity(Context context) {
        startThisActivity(context, new Intent(context, LoginActivity.class));
    }

    /**
     * Lets callers pass an intent with their own extras or flags; the one-argument form builds a
     * plain one.
     */
    public static void startThisActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setTitleView(getResources().getString(R.string.app_name));

        findViews();
        // initData runs after findViews because it writes into etPhone. Setting that text fires
        // the text watcher, which needs tvConfirm already found.
        mPresenter = new LoginPresenter(this);
        initData();
    }

    private void initData() {
        // Prefills the password-mode number with the last saved login number, or an empty string
        // if none is stored.
        etPhone.setText(PrefManager.getPrefString(Global.PREF_KEY_LAST_LOGIN_NUMBER, ""));
    }

    private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ivShowPwd = (ImageView) findViewById(R.id.ivShowPwd);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        etPhone = (EditTextWithDel) findViewById(R.id.etPhone);
        etMobile = (EditTextWithDel) findViewById(R.id.etMobile);
        etCheckCode = (EditTextWithDel) findViewById(R.id.etCheckCode);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
        tvLoginType = (TextView) findViewById(R.id.tvLoginType);
        tvVerify = (TextView) findViewById(R.id.tvVerify);
        llLoginPasswordLayout = findViewById(R.id.llLoginPasswordLayout);
        llLoginCodeLayout = findViewById(R.id.llLoginCodeLayout);
        etPassword = (NotChineseLanguageWithDelEditText) findViewById(R.id.etPassword);//登录密码

        ivShowPwd.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);
        tvVerify.setOnClickListener(this);
        // Stops the scroll view's parents from intercepting touches inside it.
        scrollView.requestDisallowInterceptTouchEvent(true);
        // Watchers are attached before initLoginTypeLayout and initData, so the confirm state is
        // right from the first text set.
        initEditText();
        initLoginTypeLayout();
    }

    /**
     * Shows exactly one of the two layouts for currentLoginType and labels the toggle with the
     * other mode. It then recomputes the confirm button, because the fields it checks change with
     * the mode.
     */
    private void initLoginTypeLayout() {
        llLoginPasswordLayout.setVisibility(currentLoginType == LOGIN_TYPE_PASSWORD ? View.VISIBLE : View.GONE);
        llLoginCodeLayout.setVisibility(currentLoginType == LOGIN_TYPE_CODE ? View.VISIBLE : View.GONE);
        tvLoginType.setText(currentLoginType == LOGIN_TYPE_PASSWORD ? "验证码登录" : "密码登录");
        checkConfirmBtnEnable();
    }

    private void initEditText() {
        etMobile.addTextChangedListener(textWatcherAdapter);
        etCheckCode.addTextChangedListener(textWatcherAdapter);
        etPhone.addTextChangedListener(textWatcherAdapter);
        etPassword.addTextChangedListener(textWatcherAdapter);
        etPhone.setMyOnTouch(onTouchListener);
        etPassword.setMyOnTouch(onTouchListener);
        etMobile.setMyOnTouch(onTouchListener);
        etCheckCode.setMyOnTouch(onTouchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShowPwd:
                // Switches between masked and plain text by comparing against the shared singleton
                // transformation instances. If the field uses any other method, neither branch
                // runs and only the cursor move happens.
                if (etPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.mipmap.icon_password_disable);
                } else if (etPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.mipmap.icon_password_enable);
                }
                // Puts the cursor at the end of the text after the toggle.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.tvConfirm:
                // Password mode reads etPhone and etPassword, while code mode reads etMobile and
                // etCheckCode, so each mode keeps its own number.
                if (currentLoginType == LOGIN_TYPE_PASSWORD) {
                    mPresenter.queryLogin(getPhoneText(), getPasswordText(), this);
                } else {
                    mPresenter.loginByCode(etMobile.getText().toString().trim(), etCheckCode.getText().toString().trim(), this);
                }
                break;
            case R.id.tvForgetPwd:
                ForgetPasswordCheckCodeActivity.startThisActivity(this);
                break;
            case R.id.tvLoginType:
                // Flips between the two modes and redraws the layouts and the confirm state.
                currentLoginType = currentLoginType == LOGIN_TYPE_PASSWORD ? LOGIN_TYPE_CODE : LOGIN_TYPE_PASSWORD;
                initLoginTypeLayout();
                break;
            case R.id.tvRegister:
                RegisterActivity.startThisActivity(this);
                break;
            case R.id.tvVerify:
                // The presenter checks the number; on success queryVerifyCodeSuccess starts the
                // countdown.
                mPresenter.queryCheckCode(etMobile.getText().toString().trim(), this);
                break;
            default:
                break;
        }
    }

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    /**
     * Enables confirm only when both trimmed fields of the active mode are non-empty. For example,
     * in code mode with a number typed but the code blank, it stays disabled. Any other mode value
     * disables it.
     */
    private void checkConfirmBtnEnable() {
        if (currentLoginType == LOGIN_TYPE_PASSWORD) {
            String phone = getPhoneText();
            String password = getPasswordText();
            tvConfirm.setEnabled(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(phone));
        } else if (currentLoginType == LOGIN_TYPE_CODE) {
            String phone = etMobile.getText().toString().trim();
            String code = etCheckCode.getText().toString().trim();
            tvConfirm.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code));
        } else {
            tvConfirm.setEnabled(false);
        }
    }

    public String getPhoneText() {
        return etPhone.getText().toString().trim();
    }

    public String getPasswordText() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void loginSuccess() {
        // Posts RefreshUserDataEvent for listeners that reload user data, opens the main screen on
        // TAB_1, and finishes this screen so Back does not return to login.
        EventBus.getDefault().post(new RefreshUserDataEvent());
        MainActivity.startThisActivity(this, MainActivity.TAB_1);
        finish();
    }

    @Override
    public void queryVerifyCodeSuccess() {
        // Focuses the code field 500 ms later rather than at once.
        etCheckCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                etCheckCode.setFocusable(true);
                etCheckCode.requestFocus();
            }
        }, 500);
        // Starts the countdown through a message so every change to the countdown state happens
        // inside mHandler; a delay of 0 just queues it on the main thread.
        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
    }

    @Override
    protected void onRetryClick() {

    }

    /**
     * Only closes this screen; it is not part of LoginView.
     */
    public void resetPassword() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so ticks don't keep updating tvVerify after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Countdown example: START sets time to 60, shows "60秒", makes tvVerify unclickable and
     * schedules a tick. Each tick subtracts one and schedules the next, so after 60 ticks (about
     * 60 s) time reaches 0. The label then goes back to "获取验证码" and the button is clickable again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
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
                    // Removes any pending tick first, so a repeated request restarts from 60
                    // instead of running two countdowns at once.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    tvVerify.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
            }
        }
    };

    /**
     * Shared by all four fields. It returns false so the field still handles the touch, and
     * scrolls the page to its bottom 300 ms later.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, scrollView.getHeight());
                }
            }, 300);
            return false;
        }
    };
}
