/*
 * Confirmation screen opened after a successful phone recharge exchange. On creation it posts
 * RefreshMainDataEvent. It offers two exits: the exchange record list, which also closes this
 * screen, or the main screen.
 */
package com.evnetro.speed.view.business.main.fragment.exchange.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.event.RefreshMainDataEvent;
import com.evnetro.speed.view.business.change.list.ChangeListActivity;
import com.evnetro.speed.view.business.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机充值成功页面
 */
public class PhoneChangeSuccessActivity extends SecondaryActivity implements View.OnClickListener {
    /**
     * 启动当前页面的操作
     */
    public static void startThisActivity(Context context) {
        // Starts the screen with no extras; the caller passes its hosting activity as the context.
        context.startActivity(new Intent(context, PhoneChangeSuccessActivity.class));
    }

    private TextView tvList;
    private Button btToMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("兑换成功");
        setContentView(R.layout.activity_phone_change_success);
        assignViews();

        // This is the second post of the event for one exchange, since the fragment posted it
        // before opening this screen.
        EventBus.getDefault().post(new RefreshMainDataEvent());

    }

    private void assignViews() {
        tvList = (TextView) findViewById(R.id.tvList);
        btToMain = (Button) findViewById(R.id.btToMain);
        tvList.setOnClickListener(this);
        btToMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvList:
                // Finishing after opening the list means Back from the list does not return to
                // this screen.
                ChangeListActivity.startThisActivity(this);
                finish();
                break;
            case R.id.btToMain:
                // This branch does not call finish, unlike the list branch.
                MainActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
