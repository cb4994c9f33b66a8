/*
 * Completes registration for a mobile number passed in the launching intent. A Handler runs a
 * 60-second countdown on the verification-code label: it starts as soon as the screen opens and
 * restarts after each successful code request, and the label cannot be clicked until the count
 * reaches zero. Two agreement toggles start selected and must both still be selected before
 * confirm sends the mobile, invite code, verification code, an MD5 hash of the password and the
 * channel to the register endpoint. On success the returned user is saved, a login event is
 * posted, the main screen opens on its first tab and this screen finishes.
 */
package com.evnetro.speed.view.business.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evnetro.speed.utils.ChannelUtil;
import com.evnetro.speed.utils.MD5Utils;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.main.MainActivity;
import com.evnetro.speed.view.business.webview.WebViewActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class NewRegisterActivity extends SecondaryActivity implements View.OnClickListener {
    private ScrollView scrollView;
    /**
     * Countdown length in seconds; time holds the seconds left and is reset to this value whenever
     * a countdown starts.
     */
    public static final int COUNT_DOWN_SECOND = 60;
    private int time = COUNT_DOWN_SECOND;
    /**
     * Message codes: 1 is a single one-second tick, 2 resets the count and starts a new countdown.
     */
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;

    /**
     * Set once from the intent extra in onCreate and used for display and in both requests;
     * nothing on this screen lets the user change it.
     */
    private String mobile;
    private TextView tvMobile;//手机号码
    private EditTextWithDel etCheckCode;//验证码
    private EditTextWithDel etInviteCode;//邀请码
    private TextView tvVerify;//获取验证码

    private EditTextWithDel etPassword;//密码
    private Button tvConfirm;//下一步&确定

    private TextView tvMemberServerLeft;//用户注册服务协议
    private TextView tvMemberServerRight;
    private TextView tvMemberPrivateLeft;//用户隐私服务声明
    private TextView tvMemberPrivateRight;

    private Drawable drawableSelect;
    private Drawable drawableSelectNo;

    /**
     * Built with no looper argument, so it is tied to the thread that creates the activity; each
     * tick posts the next one 1000 ms later.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case TASK_COUNT_DOWN_TIME://倒计时每秒递减，到0时恢复可点击
                    // Example: after a start message time is 60, and each tick one second later
                    // lowers it, showing 59 down to 1; at 0 the label text comes back and no tick
                    // is posted, which ends the chain.
                    time--;

                    if (time == 0) {
                        tvVerify.setText("获取验证码");
                        tvVerify.setClickable(true);
                    } else {
                        tvVerify.setText(time + "秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;

                case TASK_START_COUNT_DOWN_TIME://成功发送验证码之后，开始倒计时
                    // Pending ticks are removed first so two chains never run together, which
                    // would make the count drop twice per second.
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
     * The mobile extra is the only source of the number used anywhere on this screen.
     */
    public static void startThisActivity(Context mContext, String mobile) {
        Intent intent = new Intent(mContext, NewRegisterActivity.class);
        intent.putExtra("mobile", mobile);
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);

        mobile = getIntent().getStringExtra("mobile");
        setTitleView("花点");
        setYellowStyleTitle();
        assignViews();
        initData();
    }

    /**
     * Fills in the number and starts the countdown as soon as the screen opens, before any code
     * request is made from here, so the label is locked for the first 60 seconds.
     */
    private void initData() {

        //填充手机号码
        tvMobile.setText(mobile);
        //开始倒计时
        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
    }


    private void assignViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        tvMobile = (TextView) findViewById(R.id.tvMobile);
        etCheckCode = (EditTextWithDel) findViewById(R.id.etCheckCode);
        etInviteCode = (EditTextWithDel) findViewById(R.id.etInviteCode);
        tvVerify = (TextView) findViewById(R.id.tvVerify);

        etPassword = (EditTextWithDel) findViewById(R.id.etPassword);
        tvConfirm = (Button) findViewById(R.id.tvConfirm);

        //是否选中
        drawableSelect = getResources().getDrawable(R.mipmap.select);
        drawableSelectNo = getResources().getDrawable(R.mipmap.select_no);

        tvMemberServerLeft = (TextView) findViewById(R.id.tvMemberServerLeft);
        // Both agreements start selected; the selected state of each left view is the check state
        // that confirm tests later.
        tvMemberServerLeft.setSelected(true);
        tvMemberServerRight = (TextView) findViewById(R.id.tvMemberServerRight);
        setMemberServerLeftStyle();

        tvMemberPrivateLeft = (TextView) findViewById(R.id.tvMemberPrivateLeft);
        tvMemberPrivateLeft.setSelected(true);
        tvMemberPrivateRight = (TextView) findViewById(R.id.tvMemberPrivateRight);
        setMemberPrivateLeftStyle();

        tvVerify.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvMemberServerLeft.setOnClickListener(this);
        tvMemberServerRight.setOnClickListener(this);
        tvMemberPrivateLeft.setOnClickListener(this);
        tvMemberPrivateRight.setOnClickListener(this);
    }

    /**
     * Sets the left drawable to the checked or unchecked icon from the view's selected state; it
     * must run after every toggle, because setSelected alone does not change the icon.
     */
    private void setMemberPrivateLeftStyle() {
        tvMemberPrivateLeft.setCompoundDrawablesWithIntrinsicBounds(tvMemberPrivateLeft.isSelected() ? drawableSelect : drawableSelectNo, null, null, null);
    }

    private void setMemberServerLeftStyle() {
        tvMemberServerLeft.setCompoundDrawablesWithIntrinsicBounds(tvMemberServerLeft.isSelected() ? drawableSelect : drawableSelectNo, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvVerify:
            {
                // The countdown restarts only after a successful reply, so after a failed request
                // the label can be clicked again at once.
                NetClient client = ClientFactory.getInstance();
                client.addParam("mobile", mobile);
                client.send(NetApi.URL.SEND_REGISTER_CODE, new HttpRequestCallBack(this, true) {

                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
            }

                break;

            case R.id.tvConfirm://注册
            {
                // Checks run in order: service agreement, then privacy statement, then required
                // fields, and each one stops with its own toast before any request is sent.
                if (!tvMemberServerLeft.isSelected()) {
                    ToastUtil.showShort("请同意《用户注册服务协议》");
                    return;
                }

                if (!tvMemberPrivateLeft.isSelected()) {
                    ToastUtil.showShort("请同意《用户隐私服务声明》");
                    return;
                }

                // The invite code is optional and is sent even when empty, under the inviteMobile
                // key.
                String inviteCode = etInviteCode.getText().toString();//非必填
                String checkCode = etCheckCode.getText().toString();//必填
                String password = etPassword.getText().toString();//必填

                if (StringUtil.isAnyEmpty(mobile, checkCode, password)) {
                    ToastUtil.showShort("信息不能为空");
                    return;
                }

                //用户注册
                {
                    NetClient client = ClientFactory.getInstance();
                    client.addParam("mobile", mobile);
                    client.addParam("inviteMobile", inviteCode);
                    client.addParam("verifyCode", checkCode);
                    // The password is hashed with MD5 before it is added, so the typed text is
                    // never sent as a parameter.
                    client.addParam("password", MD5Utils.md5(password));
                    client.addParam("channel", ChannelUtil.getChannel(this));

                    client.send(NetApi.URL.REGISTER, new HttpRequestCallBack<UserEntity>(this, TypeToken.get(UserEntity.class), true) {

                        @Override
                        public void onSuccess(HttpClientEntity<UserEntity> httpClientEntity) {
                            UserEntity userEntity = httpClientEntity.getObj();
                            // The user is saved before the event is posted and before the main
                            // screen opens; finish then removes this screen so Back does not
                            // return to it.
                            UserEntity.saveUserInfo(userEntity);
                            EventBus.getDefault().post(new LoginSuccessEvent());

                            MainActivity.startThisActivity(NewRegisterActivity.this, MainActivity.TAB_1);
                            NewRegisterActivity.this.finish();
                        }

                        @Override
                        public void onError(HttpClientEntity<UserEntity> httpClientEntity) {
                            ToastUtil.showShort(httpClientEntity.getMessage());
                        }
                    });


                }


            }
            break;

            case R.id.tvMemberServerLeft:
                // Flips the selected flag and redraws the icon; confirm reads this same flag.
                tvMemberServerLeft.setSelected(!tvMemberServerLeft.isSelected());
                setMemberServerLeftStyle();

                break;

            case R.id.tvMemberServerRight:
                // The right-hand views open the agreement pages in the web view with an empty
                // title.
                WebViewActivity.startThisActivity(this, "", NetApi.H5.REGISTER);
                break;

            case R.id.tvMemberPrivateLeft:
                tvMemberPrivateLeft.setSelected(!tvMemberPrivateLeft.isSelected());
                setMemberPrivateLeftStyle();
                break;

            case R.id.tvMemberPrivateRight:
                WebViewActivity.startThisActivity(this, "", NetApi.H5.PRIVATE);
                break;
            default:
                break;
        }
    }

    /**
     * Left empty because this screen has no data load to retry.
     */
    @Override
    protected void onRetryClick() {

    }

    @Override
    protected void onDestroy() {
        // Clears all pending messages so no tick runs against the views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
