/*
 * Shows the VIP payment success screen with a single confirm button that returns to MainActivity
 * and closes this screen.
 */
package com.evnetro.speed.view.business.pay.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.view.business.main.MainActivity;

public class PayVipSuccessActivity extends SecondaryActivity implements View.OnClickListener{
    /** 确定按钮*/
    private Button btConfirm;


    /**
     * Starts with no extras, because the screen needs no input.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, PayVipSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip_success);
        setTitleView("支付成功");
        assignViews();
    }

    private void assignViews() {
        btConfirm = (Button) findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btConfirm is registered with this listener, so no other id reaches the switch.
        switch (v.getId()){
            case R.id.btConfirm:
                // Opens TAB_5 of MainActivity, where PaySuccessActivity opens TAB_1, then closes
                // this screen.
                MainActivity.startThisActivity(this, MainActivity.TAB_5);
                finish();
                break;
        }
    }

    /**
     * Left empty, so this screen has no retry action.
     */
    @Override
    protected void onRetryClick() {

    }
}
