/*
 * Signs in the user whose number arrives as the "mobile" intent extra, either by password or by a
 * verification code. Clicks go through onClick to LoginPresenter, which answers through the
 * LoginView callbacks loginSuccess and queryVerifyCodeSuccess. A successful code request starts a
 * 60-second countdown made of self-rescheduling messages on mHandler, and tvVerify cannot be
 * clicked while it runs. The chosen login mode lives in a static field, so every instance shares
 * it and it carries over to the next time this screen opens in the same process.
 */
package com.evnetro.speed.view.business.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.event.RefreshUserDataEvent;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.password.pwd.forget.ForgetPasswordCheckCodeActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class NewLoginActivity extends SecondaryActivity implements LoginView, View.OnClickListener{
    /** 密码登陆 验证码登陆 */
    private static final int LOGIN_TYPE_PASSWORD = 1;
    private static final int LOGIN_TYPE_CODE = 2;
    /**
     * Static, so a mode toggled here persists across instances of this activity for the life of
     * the process; initLoginTypeLayout reads it on each creation.
     */
    private static int currentLoginType = LOGIN_TYPE_PASSWORD;
    public static final int COUNT_DOWN_SECOND = 60;
    // 倒计时任务
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;
    private ScrollView scrollView;
    private String mobile;
    private TextView tvMobile;
    private EditTextWithDel etPassword;
    private EditTextWithDel etCheckCode;
    private Button tvConfirm;
    private TextView tvForgetPwd;
    private TextView tvLoginType;
    private TextView tvVerify;
    private View llLoginPasswordLayout;
    private View llLoginCodeLayout;

    private LoginPresenter mPresenter;

    /**
     * Seconds left in the countdown; TASK_START_COUNT_DOWN_TIME resets it to COUNT_DOWN_SECOND and
     * each TASK_COUNT_DOWN_TIME tick lowers it by one.
     */
    private int time = COUNT_DOWN_SECOND;

    /**
     * 倒计时handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each tick decrements first, then either stops at 0 or schedules the next tick a
                // second later. From 60 the label reads 59 down to 1 over 59 ticks, and the 60th
                // tick, 60 seconds after the start, restores the text and makes tvVerify clickable
                // again.
                case TASK_COUNT_DOWN_TIME:
                    time--;
                    if (time == 0){
                        tvVerify.setText("获取验证码");
                        tvVerify.setClickable(true);
                    }else {
                        tvVerify.setText(time+"秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;
                case TASK_START_COUNT_DOWN_TIME:
                    // A chain already running is stopped, so only one counts down.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    // Resetting after the removal means a restart always begins at the full 60
                    // seconds, whatever the old chain had reached.
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time+"秒");
                    tvVerify.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME,1000);
                    break;
            }
        }
    };

    public static void startThisActivity(Context context,String mobile){
        Intent intent = new Intent(context,NewLoginActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        mobile = getIntent().getStringExtra("mobile");
        setTitleView("花点");
        setYellowStyleTitle();
        assignViews();
        mPresenter = new LoginPresenter(this);
        initData();
    }

    private void initData() {
        // 显示电话
        tvMobile.setText(mobile);
    }

    private void assignViews() {
        scrollView = findViewById(R.id.scrollView);
        tvMobile = findViewById(R.id.tvMobile);
        etPassword = findViewById(R.id.etPassword);
        etCheckCode = findViewById(R.id.etCheckCode);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvForgetPwd = findViewById(R.id.tvForgetPwd);
        tvLoginType = findViewById(R.id.tvLoginType);
        tvVerify = findViewById(R.id.tvVerify);
        tvVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        llLoginPasswordLayout = findViewById(R.id.llLoginPasswordLayout);
        llLoginCodeLayout = findViewById(R.id.llLoginCodeLayout);


        scrollView.requestDisallowInterceptTouchEvent(true);
        etPassword.setMyOnTouch(onTouchListener);
        etCheckCode.setMyOnTouch(onTouchListener);
        tvForgetPwd.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvVerify.setOnClickListener(this);
        initLoginTypeLayout();

    }

    /**初始化登录类型布局 密码登录  验证码登陆 */
    private void initLoginTypeLayout(){
        // Exactly one of the two input layouts is visible; the label set below names the other
        // mode, which is the one a tap on tvLoginType switches to.
        llLoginPasswordLayout.setVisibility(currentLoginType == LOGIN_TYPE_PASSWORD ? View.VISIBLE : View.GONE);
        llLoginCodeLayout.setVisibility(currentLoginType == LOGIN_TYPE_CODE ? View.VISIBLE : View.GONE);
        // 登陆方式文字
        tvLoginType.setText(currentLoginType != LOGIN_TYPE_PASSWORD ? "密码登录" : "验证码登录");
    }


    /**
     * Broadcasts RefreshUserDataEvent before opening the main screen on its first tab; this
     * activity is not finished here.
     */
    @Override
    public void loginSuccess() {
        EventBus.getDefault().post(new RefreshUserDataEvent());
        // 进入主界面
        MainActivity.startThisActivity(this, MainActivity.TAB_1);
    }

    @Override
    public void queryVerifyCodeSuccess() {
        etCheckCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                etCheckCode.setFocusable(true);
                etCheckCode.requestFocus();
            }
        },500);
        // The countdown start is posted as a message rather than run inline, so every change to
        // time happens inside mHandler's handleMessage.
        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
    }

    @Override
    protected void onRetryClick() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvVerify:
                // 获取验证码
                mPresenter.queryCheckCode(mobile, this);
                break;
            case R.id.tvConfirm:
                // 登陆或注册
                if (currentLoginType == LOGIN_TYPE_PASSWORD){
                    // No checks happen here; the trimmed text, which may be empty, goes straight
                    // to the presenter.
                    mPresenter.queryLogin(mobile,etPassword.getText().toString().trim(), this);
                }else {
                    mPresenter.loginByCode(mobile, etCheckCode.getText().toString().trim(),  this);
                }
                break;
            case R.id.tvLoginType:
                // 设置登陆类型  密码登陆  验证码登录
                currentLoginType = currentLoginType == LOGIN_TYPE_PASSWORD ? LOGIN_TYPE_CODE : LOGIN_TYPE_PASSWORD;
                // Flipping the static field and then redrawing keeps the visible inputs, the label
                // and the branch taken on tvConfirm in step.
                initLoginTypeLayout();
                break;
            case R.id.tvForgetPwd:
                ForgetPasswordCheckCodeActivity.startThisActivity(this);
                break;
        }
    }


    /**
     * scrollView响应触摸屏事件
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Given to both input fields. Returning false leaves the touch unconsumed so the field
        // still handles it, and the scroll is posted 300 ms later, after the touch has been
        // processed.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 延迟滚动到底部
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view's own height as the y offset asks for a position past the content;
                    // ScrollView clamps it to its furthest scroll position, the bottom.
                    scrollView.scrollTo(0,scrollView.getHeight());
                }
            },300);
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none touches tvVerify after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
