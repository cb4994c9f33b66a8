/*
 * Entry screen of the login flow: the user types a mobile number and drags the slide button, and
 * finishing the slide sends the number to the server, which decides between the login screen and
 * the registration screen. The number is read only at slide time. Whatever the server answers, the
 * slide button is reset so the user can slide again. A touch listener on the phone field scrolls
 * the page to its bottom 300 ms after each touch.
 */
package com.evnetro.speed.view.business.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.business.register.NewRegisterActivity;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.evnetro.speed.view.custom.slide.SlideButton;

public class CheckMemberActivity extends SecondaryActivity implements SlideButton.OnSlideButtonListener {

    private SlideButton mSlideButton;
    private EditTextWithDel etPhone;
    private ScrollView scrollView;

    /**
     * Starts this screen with a plain intent carrying no extras; LoginHelper sends every login
     * request through here.
     */
    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, CheckMemberActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_member);

        setYellowStyleTitle();
        setTitleView("花点");

        findViews();
        initData();
    }

    private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mSlideButton = (SlideButton) findViewById(R.id.mSlideButton);
        etPhone = (EditTextWithDel) findViewById(R.id.etPhone);

        mSlideButton.setOnSlideButtonListener(this);
        // Tells the scroll view's parents not to intercept touch events, so drags on the slide
        // button are not taken as page scrolls by an outer container.
        scrollView.requestDisallowInterceptTouchEvent(true);
        etPhone.setMyOnTouch(onTouchListener);
    }

    /**
     * Empty, so onRetryClick reloads nothing.
     */
    private void initData() {
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    /**
     * Called by SlideButton when the slide completes. If the trimmed number is empty, it shows a
     * toast, resets the button and sends nothing. Otherwise the number goes to CHECK_ENTRANCE and
     * the reply chooses the next screen.
     */
    @Override
    public void onSlideSuccess() {
        final String mobile = etPhone.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号码");
            mSlideButton.resetPage();
            return;
        }
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.send(NetApi.URL.CHECK_ENTRANCE, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // Reads "is_old_user" from the reply data as a String. "1" opens NewLoginActivity
                // and "0" opens NewRegisterActivity, both with the typed number. Any other value,
                // including a missing (null) one, falls to the else branch and shows the server
                // message.
                String result = (String) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), TypeToken.get(String.class).getType(), "is_old_user");

                if("1".equals(result)){
                    NewLoginActivity.startThisActivity(CheckMemberActivity.this.mContext, mobile);
                } else if("0".equals(result)){
                    NewRegisterActivity.startThisActivity(CheckMemberActivity.this.mContext, mobile);
                } else {
                    ToastUtil.showShort(entity.getMessage());
                }
                // Reset after navigating as well, so coming back to this screen shows the button
                // in its start position.
                mSlideButton.resetPage();
            }
            @Override
            public void onError(HttpClientEntity entity) {
                // On failure only the button is reset; no message is shown here.
                mSlideButton.resetPage();
            }
        });
    }

    /**
     * Returns false so the touch still reaches the field for focus and cursor handling. The scroll
     * is posted 300 ms later on a new main-thread Handler and targets y equal to the view's
     * height, which ScrollView clamps to its furthest scroll position.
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
