/*
 * Runs the sign-up screen, where the user asks for a verification code for a mobile number and
 * then submits that number, an optional inviter mobile, the code and a password. A successful code
 * request posts a message to mHandler, which turns btSendCode into a one-second countdown and
 * keeps it unclickable until the count reaches zero. Registration goes ahead only when
 * tvRegisterProtocol is selected and mobile, code and password are all non-empty. On success the
 * returned UserEntity is stored, LoginSuccessEvent is broadcast, MainActivity opens on TAB_1 and
 * this screen finishes. onDestroy clears pending handler messages so no tick reaches the views
 * afterwards.
 */
package com.evnetro.speed.view.business.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.event.LoginSuccessEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends SecondaryActivity implements View.OnClickListener{
    /**
     * Length of the send-code countdown in seconds; time is reset to this value each time a code
     * is sent successfully.
     */
    public static final int COUNT_DOWN_SECOND = 60;

    /**
     * Message codes for mHandler: one is a single one-second tick, the other resets the count and
     * starts a new tick chain.
     */
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;

    private EditTextWithDel etInviteCode,etMobile,etCode,etPassword;
    private Button btSendCode,btRegister;
    private TextView tvRegisterProtocol;
    private ScrollView scrollView;

    private Drawable drawableSelect,drawableSelectNo;

    /**
     * Seconds left on the countdown; only mHandler changes it, on the main thread.
     */
    private int time = COUNT_DOWN_SECOND;

    public static void startThisActivity(Context context){
        startThisActivity(context,new Intent(context,RegisterActivity.class));
    }

    /**
     * Lets a caller pass a prepared Intent, for example one carrying flags or extras; the
     * one-argument form builds a plain Intent aimed at this class.
     */
    public static void startThisActivity(Context context,Intent intent){
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be inflated before assignViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_register);
        setTitleView("注册");
        assignViews();
        initData();
    }

    private void assignViews(){
        // Both checkbox icons are loaded once here, so the agreement toggle in onClick only has to
        // swap between them.
        drawableSelect = getResources().getDrawable(R.mipmap.select);
        drawableSelectNo = getResources().getDrawable(R.mipmap.select_no);

        scrollView = findViewById(R.id.scrollView);
        etInviteCode = findViewById(R.id.etInviteCode);
        etMobile = findViewById(R.id.etMobile);
        btSendCode = findViewById(R.id.btSendCode);
        etCode = findViewById(R.id.etCode);
        etPassword = findViewById(R.id.etPassword);
        btRegister  = findViewById(R.id.btRegister);
        tvRegisterProtocol = findViewById(R.id.tvRegisterProtocol);

        // The selected state is the only record of whether the agreement is accepted, and the
        // register branch reads it, so the screen starts with it unchecked.
        tvRegisterProtocol.setSelected(false);

        // Only these three fields get the scroll-on-touch behaviour; etCode does not.
        etInviteCode.setMyOnTouch(onTouchListener);
        etPassword.setMyOnTouch(onTouchListener);
        etMobile.setMyOnTouch(onTouchListener);

        btSendCode.setOnClickListener(this);
        btRegister.setOnClickListener(this);
        findViewById(R.id.tvRegisterProtocolUrl).setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);
    }

    // Scroll to the bottom shortly after touching an input so it stays visible above the keyboard
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The 300 ms delay lets the soft keyboard open and the layout resize first; ScrollView
            // limits the scroll to its content, so asking for its own height lands at the bottom.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0,scrollView.getHeight());
                }
            },300);
            // Returning false leaves the touch unconsumed, so the field still takes focus and
            // places the cursor.
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        // Read here for the send-code branch; the register branch reads it again together with the
        // other fields.
        String mobile = etMobile.getText().toString();
        switch (v.getId()) {
            case R.id.btSendCode:
                // Only emptiness is checked before the request; the server's message is shown on
                // success and on error alike.
                if(!mobile.isEmpty()){
                    NetClient http = ClientFactory.getInstance();
                    http.addParam("mobile",mobile);
                    http.send(NetApi.URL.SEND_REGISTER_CODE, new HttpRequestCallBack(this,true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            ToastUtil.showShort(entity.getMessage());
                            // The countdown starts only after the server accepts the request, so a
                            // failed send leaves the button usable.
                            mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME,0);
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
                            ToastUtil.showShort(entity.getMessage());
                        }
                    });
                }else {
                    ToastUtil.showShort("请填写手机号码");
                }
                break;
            case R.id.tvRegisterProtocol:
                // Flip the selected state first; the icon then follows the new state.
                tvRegisterProtocol.setSelected(!tvRegisterProtocol.isSelected());
                if(tvRegisterProtocol.isSelected()){
                    tvRegisterProtocol.setCompoundDrawablesWithIntrinsicBounds(drawableSelect,null,null,null);
                }else {
                    tvRegisterProtocol.setCompoundDrawablesWithIntrinsicBounds(drawableSelectNo,null,null,null);
                }
                break;
            case R.id.tvRegisterProtocolUrl:
                WebViewActivity.startThisActivity(this,"", NetApi.H5.REGISTER);
                break;
            case R.id.btRegister:
                // The agreement is checked before the fields, so an unchecked box is reported even
                // when fields are also empty.
                if(!tvRegisterProtocol.isSelected()){
                    ToastUtil.showShort("请先同意《用户协议》 ");
                    return;
                }
                // The inviter mobile is optional: it is left out of the emptiness check and is
                // sent even when blank.
                String invite_mobile = etInviteCode.getText().toString();
                mobile = etMobile.getText().toString();
                String code = etCode.getText().toString();
                String password = etPassword.getText().toString();
                if(StringUtil.isAnyEmpty(mobile,code,password)){
                    ToastUtil.showShort("信息不能为空");
                    return;
                }
                NetClient http = ClientFactory.getInstance();
                http.addParam("mobile",mobile);
                http.addParam("inviteMobile",invite_mobile);
                http.addParam("verifyCode",code);
                // Only the MD5 digest of the password goes into the request, never the typed text.
                http.addParam("password", MD5Utils.md5(password));
                // The TypeToken makes the callback parse the payload as UserEntity, which is what
                // lets onSuccess cast getObj().
                http.send(NetApi.URL.REGISTER, new HttpRequestCallBack(this, TypeToken.get(UserEntity.class),true) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // The user is saved before LoginSuccessEvent is posted, so subscribers
                        // already see the logged-in state; finishing afterwards keeps Back from
                        // returning to this form.
                        UserEntity.saveUserInfo((UserEntity) entity.getObj());
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        MainActivity.startThisActivity(RegisterActivity.this, MainActivity.TAB_1);
                        RegisterActivity.this.finish();
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        ToastUtil.showShort(entity.getMessage());
                    }
                });
                break;
        }
    }

    private void initData(){

    }

    @Override
    protected void onRetryClick() {

    }

    /**
     * Countdown state machine. A start message sets time to 60, shows "60秒" and disables the
     * button. Each tick then subtracts one, so after 59 ticks the button shows "1秒", and the 60th
     * tick brings time to 0 and restores the label and clickability. removeMessages drops any
     * earlier tick chain, so two chains never run at once and double the speed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_COUNT_DOWN_TIME:
                    time--;
                    if(time==0){
                        btSendCode.setText("发送验证码");
                        btSendCode.setClickable(true);
                    }else {
                        btSendCode.setText(time+"秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME,1000);
                    }
                    break;
                case TASK_START_COUNT_DOWN_TIME:
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    time = COUNT_DOWN_SECOND;
                    btSendCode.setText(time+"秒");
                    btSendCode.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME,1000);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued ticks so handleMessage never touches views after the activity is gone; this
        // must run before super.onDestroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
